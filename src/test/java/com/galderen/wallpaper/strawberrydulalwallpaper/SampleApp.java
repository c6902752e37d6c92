/*
 * Holds the per-test setup that every test class inherits, plus shared helpers: editing the JSON
 * settings, reading view text, draining the main looper, matching show logs and reaching private
 * fields by reflection. Setup runs in a fixed order: statics are cleared, then the sample file is
 * copied, and only then are the preferences opened, so prefs is loaded from the fresh file.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Each test starts from the sample settings (stubs/chitrarath.xml) in the "chitrarath"
 * preferences, and from AdController and the Unity stand-in as a new process has them: their
 * statics outlive a test inside the Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SampleApp {
    /**
     * Preferences named chitrarath, opened anew before each test.
     */
    SharedPreferences prefs;

    @Before
    public void sampleSettings() throws Exception {
        clearStatics(AdController.class);
        // clearStatics skips final fields, so the Unity asked set is emptied in place on the next
        // line.
        clearStatics(UnityAds.class);
        ((Set<?>) field(UnityAds.class, "asked").get(null)).clear();
        // clearStatics left these String fields null, while the tests expect empty strings, as
        // when unityPlacement is compared to "".
        AdController.unityGameId = AdController.unityPlacement = "";
        AdController.unityGameIdAlt = AdController.unityPlacementAlt = "";
        Application app = RuntimeEnvironment.getApplication();
        Start.loadSampleSettings(app);
        prefs = app.getSharedPreferences("chitrarath", 0);
    }

    /** Changes the "casserole" settings. */
    void settings(Consumer<AdSettings> change) {
        // Reads casserole as JSON, lets the test change the object and writes it back. An empty or
        // missing value makes Gson return null, so this needs settings already in place.
        AdSettings settings = new Gson().fromJson(prefs.getString("casserole", ""), AdSettings.class);
        change.accept(settings);
        prefs.edit().putString("casserole", new Gson().toJson(settings)).commit();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a network's stand-in logged that it showed this ad. */
    static boolean shown(String tag, String adKey) {
        // A message counts only if it ends with a space followed by the key.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.endsWith(" " + adKey));
    }

    /** The listener that AdController handed to an ad network's stand-in. */
    @SuppressWarnings("unchecked")
    static <T> T listenerOf(Object ad) throws Exception {
        // getDeclaredField looks only at the ad's own runtime class, not at its superclasses.
        return (T) field(ad.getClass(), "listener").get(ad);
    }

    static Object staticField(Class<?> owner, String name) throws Exception {
        return field(owner, name).get(null);
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clearStatics(Class<?> owner) throws Exception {
        for (Field field : owner.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                // Only boolean and int fields get a zero value; every other type gets null, so a
                // non-final static of another primitive type would make set throw.
                Object empty = type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                field.set(null, empty);
            }
        }
    }
}
