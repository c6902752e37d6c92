/*
 * Drives the invasion screen. On opening it fills its texts, shows the primary gate's ad as soon
 * as it loads, and leaves the secondary gate's ad loaded and waiting. The primary button opens the
 * store listing once, then the browser or the more-apps screen depending on the title mode and the
 * counts. The secondary button goes through the antibiotic dwell screen and shows the waiting ad
 * only on RESULT_OK. Counts in preferences can switch to a rating layout, and on resume the marker
 * and the last ad's placement decide whether the screen stays.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class InvasionTest extends SampleApp {

    /**
     * Builds the screen through create, start and resume, so both gates have run before the test
     * looks at it.
     */
    private static invasion open() {
        return Robolectric.buildActivity(invasion.class).setup().get();
    }

    /**
     * Clicks a view and returns the next activity the screen started, or null if the click started
     * none.
     */
    private static Intent press(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void opensWithItsTextsAndBothAdGates() {
        invasion screen = open();
        assertEquals("Sample heading", text(screen, R.id.vinesh));
        assertEquals("Sample subheading", text(screen, R.id.udayan));
        assertEquals("Sample prompt", text(screen, R.id.morris));
        assertEquals("More", text(screen, R.id.stephens));
        assertEquals("Extra", text(screen, R.id.yogurt));
        assertEquals(View.GONE, screen.findViewById(R.id.taxis).getVisibility());
        // The primary gate's ad was shown as soon as it loaded; the secondary gate's waits.
        assertTrue(shown("Ads", "unitmain"));
        assertEquals(1, AdController.getChampsCount(screen, "exitmain"));
        // AdController.placement holds exitextra, the gate whose ad is loaded but not yet shown.
        assertEquals("exitextra", AdController.placement);
        assertTrue(AdController.isAdReady(screen));
    }

    @Test
    public void primaryButtonOpensTheListingOnceThenTheMoreAppsScreen() {
        // No ad shown today: once one is, the "trambak" count sends every press past the listing.
        settings(s -> s.switchTitle3 = "");
        invasion screen = open();
        Intent listing = press(screen, R.id.stephens);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("https://example.com/app/" + screen.getPackageName(), listing.getDataString());
        // The first press sets jabbar to 1, and the second press then goes to baxter.
        assertEquals(1, prefs.getLong("jabbar", 0));
        assertEquals(baxter.class.getName(), press(screen, R.id.stephens).getComponent().getClassName());
    }

    @Test
    public void worksWithoutAdSettingsYet() {
        // With the settings removed and goodwin at 1, taxis shows and both presses still work. The
        // secondary button just closes the screen, and no ad is ever shown.
        prefs.edit().remove("casserole").putLong("goodwin", 1).commit();
        invasion screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.taxis).getVisibility());
        assertEquals(Intent.ACTION_VIEW, press(screen, R.id.stephens).getAction());
        assertEquals(baxter.class.getName(), press(screen, R.id.stephens).getComponent().getClassName());
        screen.findViewById(R.id.yogurt).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(shown("Ads", "unitmain"));
    }

    @Test
    public void listingOpensInTheStoreAppWhenItIsThere() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "org.sample.store.Details";
        store.activityInfo.packageName = "org.sample.store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "org.sample.store";
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // The listing URI resolves to an activity registered in another package, so the press
        // targets that package and adds FLAG_ACTIVITY_NEW_TASK.
        Uri uri = Uri.parse("samplestore://app/" + host.getPackageName());
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), store);
        settings(s -> s.switchTitle3 = "");
        Intent listing = press(open(), R.id.stephens);
        assertEquals("org.sample.store", listing.getComponent().getPackageName());
        assertEquals(uri, listing.getData());
        assertTrue((listing.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void laterPressesGoToTheBrowserOrMoreAppsByTheMode() {
        // With jabbar already at 1, every press here takes the browser branch or the baxter
        // branch.
        prefs.edit().putLong("jabbar", 1).commit();
        // {title, goodwin + refuge, whether the browser opens}
        Object[][] modes = {{"WebAlways", 3L, true}, {"webeven", 2L, true}, {"webeven", 3L, false}, {"listmode", 2L, false}};
        // Traced rows: WebAlways opens the browser at 3; webeven opens it at 2 but not at 3;
        // listmode goes to baxter at 2. Opening the browser writes the markweb marker.
        for (Object[] mode : modes) {
            settings(s -> s.title = (String) mode[0]);
            prefs.edit().putLong("goodwin", (Long) mode[1]).commit();
            Intent next = press(open(), R.id.stephens);
            if ((Boolean) mode[2]) {
                assertEquals("https://example.com/moreapps", next.getDataString());
                assertEquals("markweb", prefs.getString("discrete", ""));
            } else {
                assertEquals(baxter.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void secondaryButtonShowsTheReadyAdOnlyAfterTheDwellScreenReturnsOk() {
        invasion screen = open();
        screen.findViewById(R.id.yogurt).performClick();
        ShadowActivity.IntentForResult dwell = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(antibiotic.class.getName(), dwell.intent.getComponent().getClassName());
        // The dwell screen gets 1500 ms and the message from the sample settings.
        assertEquals(1500, dwell.intent.getLongExtra("dwell", 0));
        assertEquals("Sample dwell message", dwell.intent.getStringExtra("solitaire"));
        // RESULT_CANCELED shows nothing and leaves the ad loaded for a later OK.
        shadowOf(screen).receiveResult(dwell.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(AdController.admobAd.isLoaded());
        shadowOf(screen).receiveResult(dwell.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shown("Ads", "unitextra"));
        assertEquals("exitextra", AdController.adName);
        // The shown ad records its placement in adName, and the marker becomes markad.
        assertEquals("markad", prefs.getString("discrete", ""));
    }

    @Test
    public void secondaryButtonClosesTheScreenWhenItsGateFailsOrNoAdIsReady() {
        invasion notReady = open();
        // With no ad ready, a press on the secondary button closes the screen.
        AdController.destroyAds(notReady);
        notReady.findViewById(R.id.yogurt).performClick();
        assertTrue(notReady.isFinishing());
        invasion gateFails = open();
        // Setting viola to false makes the secondary gate fail, so the press closes the screen and
        // the loaded ad is left unshown.
        prefs.edit().putBoolean("viola", false).commit();
        gateFails.findViewById(R.id.yogurt).performClick();
        assertTrue(gateFails.isFinishing());
        assertTrue(AdController.admobAd.isLoaded());
    }

    @Test
    public void closeButtonClosesTheScreen() {
        invasion screen = open();
        screen.findViewById(R.id.hygiene).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingLayoutCentresThePrimaryButtonOnItsCountsRule() {
        // viola false with goodwin and refuge both at 2 selects the rating layout: the rating
        // prompt, taxis shown and the secondary button gone.
        prefs.edit().putBoolean("viola", false).putLong("goodwin", 2).putLong("refuge", 2).commit();
        invasion screen = open();
        assertEquals("Sample rating prompt", text(screen, R.id.morris));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.taxis).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.yogurt).getVisibility());
        // With the secondary button gone, the primary button loses its right alignment and is
        // centred instead.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.stephens).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // Choosing the rating layout raised renew from 0 to 1.
        assertEquals(1, prefs.getLong("renew", 0));
    }

    @Test
    public void ratingRuleNeedsCountsAboveTheThresholdAndTheMatchingSubtitle() {
        prefs.edit().putBoolean("viola", false).commit();
        // {goodwin, hereafter, subtitle, whether the secondary button hides}
        Object[][] cases = {{3L, 0L, "twins", false}, {4L, 0L, "other", false}, {4L, 0L, "twins", true}, {2L, 16L, "other", true}};
        // Traced rows: goodwin 3 with twins, and goodwin 4 with another subtitle, keep the button.
        // goodwin 4 with twins, and goodwin 2 with hereafter 16 and another subtitle, hide it.
        for (Object[] c : cases) {
            prefs.edit().putLong("goodwin", (Long) c[0]).putLong("hereafter", (Long) c[1]).putLong("renew", 0).commit();
            settings(s -> s.subtitle = (String) c[2]);
            boolean hidden = open().findViewById(R.id.yogurt).getVisibility() == View.GONE;
            assertEquals(c[2] + " " + c[0] + " " + c[1], c[3], hidden);
            // renew is reset to 0 before each row and ends at 1 exactly when the button was
            // hidden.
            assertEquals(hidden ? 1 : 0, prefs.getLong("renew", 0));
        }
        // A renew count of 5 keeps the button visible even for goodwin 4 with twins, a case that
        // otherwise hides it.
        prefs.edit().putLong("goodwin", 4).putLong("renew", 5).commit();
        settings(s -> s.subtitle = "twins");
        assertEquals(View.VISIBLE, open().findViewById(R.id.yogurt).getVisibility());
    }

    @Test
    public void returningReloadsTheSecondaryAdWhenItIsGone() {
        ActivityController<invasion> controller = Robolectric.buildActivity(invasion.class).setup();
        // The secondary ad is destroyed while the screen is open, so the resume with markdwell
        // loads a new one.
        AdController.destroyAds(controller.get());
        controller.pause();
        prefs.edit().putString("discrete", "markdwell").commit();
        controller.resume();
        // The reload answers on the main looper, so the looper is idled before readiness is
        // checked.
        idle();
        assertFalse(controller.get().isFinishing());
        assertTrue(AdController.isAdReady(controller.get()));
        assertEquals("markhome", prefs.getString("discrete", ""));
    }

    @Test
    public void returnKeepsOrClosesTheScreenByTheMarkerAndTheLastAdShown() {
        // {marker, placement of the last ad shown, whether the screen stays}
        Object[][] returns = {{"markdwell", "exitextra", true}, {"markhome", "exitextra", true}, {"markad", "exitmain", true},
                {"markad", "exitextra", false}, {"markweb", "exitmain", false}, {"markmore", "exitmain", false}};
        // Traced rows: markdwell and markhome stay after exitextra, and markad stays only after
        // exitmain. markweb and markmore close even after exitmain, and every resume resets the
        // marker to markhome.
        for (Object[] r : returns) {
            // Pausing first lets each row's marker and adName be set before onResume reads them.
            ActivityController<invasion> controller = Robolectric.buildActivity(invasion.class).setup().pause();
            prefs.edit().putString("discrete", (String) r[0]).commit();
            AdController.adName = (String) r[1];
            controller.resume();
            assertEquals(r[0] + " " + r[1], r[2], !controller.get().isFinishing());
            assertEquals("markhome", prefs.getString("discrete", ""));
        }
    }
}
