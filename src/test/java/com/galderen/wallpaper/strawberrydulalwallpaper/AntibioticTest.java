/*
 * Opens antibiotic with a 1000 ms dwell and a message. It checks the message shown and the marker
 * written to preferences, and that the screen ends itself with RESULT_OK once the dwell has
 * passed.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AntibioticTest extends SampleApp {

    @Test
    public void showsItsMessageAndReturnsOkAfterTheDwell() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), antibiotic.class)
                .putExtra("dwell", 1000L).putExtra("solitaire", "Sample dwell message");
        antibiotic screen = Robolectric.buildActivity(antibiotic.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The message is the first child of the first view inside the content frame.
        TextView message = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Sample dwell message", message.getText().toString());
        assertEquals("markdwell", prefs.getString("discrete", ""));
        assertFalse(screen.isFinishing());
        // Advancing the main looper by exactly the dwell finishes the screen; before that it stays
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("sampleresult"));
    }
}
