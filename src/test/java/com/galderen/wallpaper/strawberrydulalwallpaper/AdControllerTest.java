/*
 * Exercises AdController's static calls on all three ad networks, choosing the network with
 * setAdType and the titles held in constants. A load answers on the main looper, so each load is
 * followed by idle() before anything is checked. A show is detected from the log tag each network
 * writes. The day counters, the frequency rule and the listen flag are read or set through the
 * preferences that SampleApp resets before each test.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;

public class AdControllerTest extends SampleApp {
    /**
     * Type titles as the settings name them; the only sign of which network each selects is the
     * log tag the assertions read.
     */
    private static final String ADMOB = "Orchid", FACEBOOK = "Lantern", UNITY = "Pebble";
    private Activity host;

    @Before
    public void openHost() {
        // A fully set-up antibiotic activity is the host, and initPrefs runs before any other
        // AdController call in each test.
        host = Robolectric.buildActivity(antibiotic.class).setup().get();
        AdController.initPrefs(host);
    }

    @Test
    public void autoShownAdOnEachNetwork() {
        AdController.setAdType(ADMOB);
        // With loadAd the ad is shown as soon as it loads, so after idling the log holds the show
        // and the spota show count is already 1.
        AdController.loadAd("unitauto", host, 0L, "spota");
        idle();
        assertTrue(shown("Ads", "unitauto"));
        assertEquals(1, AdController.getChampsCount(host, "spota"));
        AdController.setAdType(FACEBOOK);
        AdController.loadAd("placeauto", host, 0L, "spotb");
        idle();
        assertTrue(shown("AudienceNetwork", "placeauto"));
        AdController.setAdType(UNITY);
        // A Unity key is a game id and a placement joined by '#'; only the placement part appears
        // in the show log.
        AdController.loadAd("gameone#placeauto", host, 0L, "spotc");
        idle();
        assertTrue(shown("UnityAds", "placeauto"));
        // For Unity an automatic show also raises the make count of its placement to 1.
        assertEquals(1, AdController.getMakeCount(host, "spotc"));
    }

    @Test
    public void loadErrorsGoToTheLogAndToAToastWhileListening() {
        AdController.setAdType(ADMOB);
        // An empty ad unit fails to load, and while the listen flag is unset the failure makes no
        // toast.
        AdController.loadAd("", host, 0L, "spota");
        idle();
        assertNull(ShadowToast.getLatestToast());
        prefs.edit().putBoolean("listen", true).commit();
        AdController.loadAd("", host, 0L, "spota");
        idle();
        assertEquals("1 sample code", ShadowToast.getTextOfLatestToast());
        AdController.setAdType(FACEBOOK);
        AdController.loadAdForPlacement("", host, "spotb");
        idle();
        // For Facebook an empty placement id fails with the AdError message, which reaches the
        // controller's log and leaves no ad ready.
        assertTrue(ShadowLog.getLogsForTag("jdoe").stream().anyMatch(log -> log.msg.startsWith("No placement id")));
        assertFalse(AdController.isAdReady(host));
    }

    @Test
    public void onDemandAdOnEachNetworkOnlyForTheScreenThatLoadedIt() {
        prefs.edit().putBoolean("listen", true).commit();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds the type title, the key given to the load, the key the show log ends
        // with, and the log tag.
        String[][] networks = {{ADMOB, "unitslot", "unitslot", "Ads"}, {FACEBOOK, "placeslot", "placeslot", "AudienceNetwork"},
                {UNITY, "gametwo#placeslot", "placeslot", "UnityAds"}};
        for (String[] network : networks) {
            AdController.setAdType(network[0]);
            assertFalse(AdController.isAdReady(host));
            AdController.loadAdForPlacement(network[1], host, "slot");
            idle();
            assertTrue(AdController.isAdReady(host));
            assertFalse(AdController.isAdReady(other));
            // A start from an activity that did not load the ad is refused with a toast and shows
            // nothing; the same loaded ad still shows for host afterwards.
            AdController.startAd(other, 0, "slot");
            idle();
            assertEquals("Sample wrong screen", ShadowToast.getTextOfLatestToast());
            assertFalse(network[0], shown(network[3], network[2]));
            AdController.startAd(host, 0, "slot");
            idle();
            assertTrue(network[0], shown(network[3], network[2]));
        }
    }

    @Test
    public void countersCountEachShowAndClickForThePlacementAndForAll() throws Exception {
        AdController.setAdType(ADMOB);
        AdController.loadAdForPlacement("unitslot", host, "slot");
        idle();
        // The AdMob show raises both the slot count and the alltoday count to 1, with no idle
        // needed.
        AdController.startAd(host, 0, "slot");
        assertEquals(1, AdController.getChampsCount(host, "slot"));
        assertEquals(1, AdController.getChampsCount(host, "alltoday"));
        // Firing onAdLeftApplication on the listener the controller registered raises the slot's
        // make count.
        SampleApp.<AdListener>listenerOf(AdController.admobAd).onAdLeftApplication();
        assertEquals(1, AdController.getMakeCount(host, "slot"));
        AdController.setAdType(FACEBOOK);
        AdController.loadAd("placeauto", host, 0L, "spot");
        idle();
        InterstitialAd facebookAd = (InterstitialAd) staticField(AdController.class, "facebookAd");
        // Facebook's onAdClicked raises the make count of the spot the ad was loaded for.
        SampleApp.<InterstitialAdListener>listenerOf(facebookAd).onAdClicked(facebookAd);
        assertEquals(1, AdController.getMakeCount(host, "spot"));
        AdController.setAdType(UNITY);
        AdController.loadAdForPlacement("gametwo#placeslot", host, "unityslot");
        idle();
        AdController.startAd(host, 0, "unityslot");
        idle();
        assertEquals(1, AdController.getChampsCount(host, "unityslot"));
        assertEquals(1, AdController.getMakeCount(host, "unityslot"));
        // alltoday adds up the three make increments (AdMob leave, Facebook click, Unity show), so
        // 1 + 1 + 1 = 3.
        assertEquals(3, AdController.getMakeCount(host, "alltoday"));
    }

    @Test
    public void countersStartAfreshEachDay() {
        // java.sql.Date prints yyyy-mm-dd in the default time zone; dropping the dashes gives the
        // yyyymmdd part of the counter keys.
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        // Going back 86,400,000 ms is one day, so these keys belong to yesterday and must read as
        // 0 today.
        String yesterday = new Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        prefs.edit().putLong("champs" + yesterday + "slot", 4).putLong("make" + yesterday + "slot", 4).commit();
        assertEquals(0, AdController.getChampsCount(host, "slot"));
        assertEquals(0, AdController.getMakeCount(host, "slot"));
        prefs.edit().putLong("champs" + today + "slot", 2).putLong("make" + today + "slot", 3).commit();
        assertEquals(2, AdController.getChampsCount(host, "slot"));
        assertEquals(3, AdController.getMakeCount(host, "slot"));
    }

    @Test
    public void frequencyRuleDueAfterTheLimitOnEveryFrequencyThWhileBelowCapacity() {
        boolean[] due = new boolean[6];
        for (int call = 0; call < 6; call++) {
            // With the arguments 2, 3 and 10 and fresh counters, only the third and sixth of six
            // calls come out due.
            due[call] = AdController.checkFrequency(host, "spot", 2L, 3L, 10L);
        }
        assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(due));
        // Setting the two spot counters to 8 and 10, the second equal to the capacity argument,
        // makes the next call not due.
        prefs.edit().putLong("josef" + "spot", 8).putLong("gigabyte" + "spot", 10).commit();
        assertFalse(AdController.checkFrequency(host, "spot", 2L, 3L, 10L));
    }

    @Test
    public void destroyAdsReleasesTheLoadedAds() {
        AdController.setAdType(FACEBOOK);
        AdController.loadAdForPlacement("placeslot", host, "slot");
        idle();
        assertTrue(AdController.isAdReady(host));
        AdController.destroyAds(host);
        assertFalse(AdController.isAdReady(host));
        AdController.setAdType(ADMOB);
        AdController.loadAdForPlacement("unitslot", host, "slot");
        idle();
        AdController.destroyAds(host);
        // For AdMob, destroyAds also sets the controller's ad field itself to null.
        assertNull(AdController.admobAd);
        assertFalse(AdController.isAdReady(host));
    }

    @Test
    public void unityKeyThatIsNotGameAndPlacementLoadsNothing() {
        prefs.edit().putBoolean("listen", true).commit();
        AdController.setAdType(UNITY);
        // A Unity key without '#' is not split, and the failure is toasted as an unknown network.
        AdController.loadAd("gameonly", host, 0L, "spot");
        idle();
        assertEquals("Sample unknown network", ShadowToast.getTextOfLatestToast());
        // A key of three '#' parts is rejected too: no placement is stored, nothing is ready and
        // no Unity show is logged.
        AdController.loadAdForPlacement("game#place#extra", host, "slot");
        idle();
        assertEquals("", AdController.unityPlacement);
        assertFalse(AdController.isAdReady(host));
        assertTrue(ShadowLog.getLogsForTag("UnityAds").isEmpty());
    }
}
