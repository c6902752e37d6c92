/*
 * Drives the baxter screen: its headings and entries, where each image sends the user, the close
 * view and the share menu item. It also drives the ad gate read from the switchTitle4 settings
 * line, which starts the antibiotic dwell screen first and shows the ad only when that screen
 * returns.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BaxterTest extends SampleApp {

    @Test
    public void showsItsEntriesEachImageOpeningItsListingAndCloses() {
        baxter screen = Robolectric.buildActivity(baxter.class).setup().get();
        assertEquals("Sample more-apps heading", text(screen, R.id.gathering));
        assertEquals("Sample more-apps subheading", text(screen, R.id.aquarium));
        // Seven title views are checked, named for apps two to eight, while the eight labels and
        // images below cover apps one to eight.
        int[] titles = {R.id.jayendra, R.id.fractions, R.id.watchdog, R.id.sucks, R.id.kristen, R.id.goodness, R.id.divided};
        String[] names = {"two", "three", "four", "five", "six", "seven", "eight"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals("Sample app " + names[i], text(screen, titles[i]));
        }
        int[] labels = {R.id.each, R.id.barber, R.id.extras, R.id.edit, R.id.loader, R.id.reunion, R.id.rainy, R.id.upwards};
        int[] images = {R.id.crews, R.id.concert, R.id.blade, R.id.affiliated, R.id.univ, R.id.stolen, R.id.sahay, R.id.premature};
        String[] apps = {"one", "two", "three", "four", "five", "six", "seven", "eight"};
        for (int i = 0; i < images.length; i++) {
            assertEquals("Sample label", text(screen, labels[i]));
            ImageView image = screen.findViewById(images[i]);
            assertNotNull(image.getDrawable());
            // Each image click starts an ACTION_VIEW intent whose data ends with that entry's
            // sample package name.
            image.performClick();
            Intent listing = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, listing.getAction());
            assertEquals("https://example.com/app/org.sample." + apps[i], listing.getDataString());
        }
        screen.findViewById(R.id.arjun).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ownAdGateShowsTheAdForPopulationAfterTheDwellScreen() {
        // The fields in AdConfig order are show cap 1, dwell 800, limit 0, click cap 1, frequency
        // 1, capacity 10, type Orchid and key unitmore.
        settings(s -> s.switchTitle4 = "1, 800, 0, 1, 1, 10, Orchid, unitmore");
        baxter screen = Robolectric.buildActivity(baxter.class).setup().get();
        ShadowActivity.IntentForResult dwell = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(antibiotic.class.getName(), dwell.intent.getComponent().getClassName());
        // The dwell of 800 ms from the line reaches the dwell screen as its extra.
        assertEquals(800, dwell.intent.getLongExtra("dwell", 0));
        // The moreapps show count is already 1 once the dwell screen has been started, before any
        // ad has appeared.
        assertEquals(1, AdController.getChampsCount(screen, "moreapps"));
        // The AdMob ad is shown only after the dwell screen returns RESULT_OK.
        shadowOf(screen).receiveResult(dwell.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shown("Ads", "unitmore"));
    }

    @Test
    public void opensWithoutAdSettingsYet() {
        // With an empty settings string the screen still fills its texts and starts no dwell
        // screen.
        prefs.edit().putString("casserole", "").commit();
        baxter screen = Robolectric.buildActivity(baxter.class).setup().get();
        assertEquals("Sample more-apps heading", text(screen, R.id.gathering));
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void shareMenuItemSendsTheListingLink() {
        baxter screen = Robolectric.buildActivity(baxter.class).setup().get();
        // A PopupMenu is built only to obtain a Menu for the activity to fill.
        Menu menu = new PopupMenu(screen, screen.findViewById(R.id.arjun)).getMenu();
        screen.onCreateOptionsMenu(menu);
        assertEquals("Share", menu.findItem(R.id.action_share).getTitle().toString());
        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.action_share)));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the listing link for the app's own package, sent as plain text.
        assertEquals("https://example.com/app/" + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }
}
