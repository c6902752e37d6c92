/*
 * Shows what a user sees on launch with the sample settings. It resolves the launcher activity
 * from the package manager, runs it up to resumed and drains the main looper so that posted ad
 * loads and shows complete. It then walks the view tree and renders the decor view to a PNG.
 * NATIVE graphics mode is what lets draw() produce real pixels.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The start, run by the README's start command and not by the tests: puts the sample settings
 * (stubs/chitrarath.xml) into the app's shared_prefs, opens the launcher activity under
 * Robolectric, lets the main looper run, prints the screen and what it started, and saves a
 * picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loadSampleSettings(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the launcher by class name, and asSubclass throws at once if
        // that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(activity, activity.findViewById(android.R.id.content));
        // Takes started intents off the shadow's queue until it returns null, so each one is
        // printed once.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("It started: " + next);
        }
        System.out.println("Last ad shown for: " + AdController.adName + "; ad waiting for: " + AdController.placement);

        // The bitmap size comes from the decor view after layout; a zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory is not created here; it has to exist under the working directory.
        File file = new File("target", "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** Puts stubs/chitrarath.xml in the app's shared_prefs, before anything reads those settings. */
    static void loadSampleSettings(Context context) throws IOException {
        // shared_prefs under getDataDir is where the platform looks for preference files; mkdirs
        // does nothing when the directory already exists.
        File prefsDir = new File(context.getDataDir(), "shared_prefs");
        prefsDir.mkdirs();
        // The source path is relative to the working directory, and REPLACE_EXISTING overwrites
        // any file left by an earlier run.
        Files.copy(Paths.get("stubs", "chitrarath.xml"), new File(prefsDir, "chitrarath.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void print(Activity activity, View view) {
        // Views without an id, and the content frame itself, are not printed, but their children
        // still are.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName() + " " + visibility + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
