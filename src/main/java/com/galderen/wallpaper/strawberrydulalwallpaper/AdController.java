/*
 * Loads and shows full-screen interstitial ads from Google Mobile Ads, Facebook Audience Network
 * or Unity Ads, picking the network by matching the type given to setAdType against keys that
 * initPrefs reads from the "chitrarath" preferences. All state is static and shared, so initPrefs
 * and setAdType must run before any load, check or show call. loadAd shows an ad as soon as it
 * loads, through startAdFromCallback, while loadAdForPlacement only preloads and expects a later
 * isAdReady and then startAd. Both start methods count a showing per day and placement under
 * "champs" keys, and the listeners count clicks, leaving the app and finished Unity videos under
 * "make" keys. A nonzero dwell first opens antibiotic for a result, and the host must pass that
 * result to onActivityResultAd, which calls showAd.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdController {

    /**
     * Google instance built by loadAdForPlacement; isAdReady checks it and showAd shows it when
     * fromCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Google instance built by loadAd; showAd shows it only when fromCallback is true, that is
     * after startAdFromCallback.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Facebook instance of the preload path (loadAdForPlacement), destroyed before each
     * replacement and shown by showAd when fromCallback is false.
     */
    private static InterstitialAd facebookAdAlt;
    /**
     * Facebook instance of loadAd, which shows itself from its own onAdLoaded callback.
     */
    private static InterstitialAd facebookAd;

    /**
     * Rebuilt on every Google load, so each load sends a fresh request.
     */
    private static AdRequest adRequest;
    /**
     * Reset to 0 by the first initPrefs call and raised by both load methods; isAdReady reports
     * false while it is still 0.
     */
    private static int loadCount;

    /**
     * Application context set only by startAd; isAdReady, startAd and showAd use it for their
     * toasts, so it is null until startAd has run once.
     */
    private static Context appContext;
    /**
     * Activity of the latest load call, used by the listeners for toasts and by
     * startAdFromCallback to build its Intent.
     */
    private static Context toastContext;
    /**
     * Activity of the latest load call; isAdReady and startAd compare its local class name with
     * the caller's, and the listeners show ads and reread preferences through it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to startAd; it launches antibiotic for a result when a dwell is set.
     */
    private static Activity hostActivity;

    /**
     * Game id and placement parsed by loadAdForPlacement from a "gameId#placement" key; isAdReady
     * and showAd (fromCallback false) use the placement.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Game id and placement parsed by loadAd; showAd uses the placement when fromCallback is true,
     * and isAdReady clears both.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";

    public static String adName;
    /**
     * Placement of the latest loadAdForPlacement call, read by that path's listeners when they
     * count clicks.
     */
    public static String placement;
    /**
     * Set by both load methods to the latest placement, whichever path was used.
     */
    public static String lastPlacement;

    /**
     * Chooses which instance showAd shows: true selects the loadAd instances, false selects the
     * loadAdForPlacement ones.
     */
    private static boolean fromCallback;

    /**
     * Reassigned by nearly every method and callback, so a listener always reads through whichever
     * handle was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Filled from preferences by initPrefs; facebookKey stays null until then, which is what
     * initPrefs checks. The key code replaces dateSeparator with empty in java.sql.Date text, so
     * "yyyy-mm-dd" becomes "yyyymmdd" inside each daily counter key.
     */
    private static String empty, logSuffix, requestCodeFallback, facebookKey, admobKey, unityKey, adType, remoteValue, dateSeparator;
    /**
     * Request code parsed by initPrefs; onActivityResultAd shows an ad only when the returned code
     * equals it.
     */
    private static int requestCode;
    /**
     * Placement of the latest loadAd call; that path's listeners count clicks and finished videos
     * under it.
     */
    public static String placementName;

    /**
     * The type is lowercased, and every comparison with the stored keys uses equals, so a key
     * matches only if it is stored in the same lowercase form; a null argument throws here.
     */
    public static void setAdType(String adTypeIn) {
        adType = adTypeIn.toLowerCase();
    }

    // Reads the ad network keys from the saved settings only once
    public static void initPrefs(Activity activity) {
        // The network keys are stored defaulting to empty, so facebookKey is non-null after the
        // first run and later calls skip the reload and keep loadCount as it is.
        if (facebookKey == null) {
            prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            logSuffix = prefs.getString("cloning", empty);
            requestCodeFallback = prefs.getString("carp", empty);
            facebookKey = prefs.getString("departure", empty);
            admobKey = prefs.getString("vermont", empty);
            unityKey = prefs.getString("samplename", empty);
            // The request code comes from "cyril", or from the "carp" text when "cyril" is absent;
            // if the text is not a number, including when both are empty, NumberFormatException
            // escapes initPrefs because nothing here catches it.
            requestCode = Integer.parseInt(prefs.getString("cyril", requestCodeFallback));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's count of showings recorded by startAd and startAdFromCallback for the
     * placement, or 0 when none. The key is "champs", the date with its dashes removed, then the
     * placement. initPrefs must run first, because a null dateSeparator makes replace throw.
     */
    public static long getChampsCount(Activity activity, String placement) {
        String dateToday = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        String countTodayPlacementKey = "champs" + dateToday + placement;
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        return prefs.getLong(countTodayPlacementKey, 0);
    }

    /**
     * Returns today's count that the listeners record for the placement (clicks, leaving the app,
     * finished or failed Unity videos), with the same date-keyed scheme and 0 as default.
     */
    public static long getMakeCount(Activity activity, String placement) {
        String dateToday = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        String countTodayPlacementKey = "make" + dateToday + placement;
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        return prefs.getLong(countTodayPlacementKey, 0);
    }

    // Counts a request for the placement; an ad is due after `limit` requests, on every `frequency`-th one,
    // while fewer than `capacity` were shown
    public static Boolean checkFrequency(Activity activity, String placementName, Long limit, Long frequency, Long capacity) {
        // The request counter under "josef" + placement is not keyed by date, so it keeps growing
        // across days; only the shown total under "gigabyte" + placement is compared with
        // capacity.
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String requestCountKey = "josef" + placementName;
        long requestCount = prefs.getLong(requestCountKey, 0) + 1;
        editor.putLong(requestCountKey, requestCount);
        // apply updates the in-memory map at once, so later reads in this process see the new
        // count even before it reaches disk.
        editor.apply();
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        String shownCountKey = "gigabyte" + placementName;
        long currentTotalShown = prefs.getLong(shownCountKey, 0);
        // With limit 2 and frequency 3: calls 1 and 2 return false, call 3 gives requestsPastLimit 0
        // and returns true, calls 4 and 5 return false, and call 6 returns true. A frequency of 0
        // makes the modulo throw ArithmeticException, and a null argument throws on unboxing.
        long requestsPastLimit = requestCount - limit - 1;
        if (requestCount > limit && requestsPastLimit % frequency == 0 && currentTotalShown < capacity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an ad with key and, once the network reports it loaded, shows it. For Google the show
     * goes through startAdFromCallback with dwell. Facebook shows directly on load, and Unity
     * shows once ready. Any exception, including a null adType before setAdType, is printed and
     * toasted when "listen" is true.
     */
    public static void loadAd(String key, Activity activity, final Long dwell, final String placementName) {
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            // Stored in a static field, so callbacks from an earlier load count under the
            // placement of the latest loadAd call.
            AdController.placementName = placementName;
            lastPlacement = placementName;
            AdController.remoteValue = remoteValue;
            ++loadCount;
            // If adType matches none of the three keys, this method does nothing and shows no
            // toast.
            if (adType.equals(admobKey)) {
                // Each call replaces the previous Google instance, and the old instance's listener
                // can still fire.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobInterstitial != null) {
                            // Uses currentActivity, which a later load may have changed, so the
                            // show can start from a different activity than the one that loaded.
                            startAdFromCallback(currentActivity, dwell, placementName);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The failure code is printed with the stored log suffix; the toast
                        // appears only when the "listen" flag is set.
                        System.out.println(i + logSuffix);
                        if (prefs.getBoolean("listen", false)) {
                            Toast.makeText(toastContext, i + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Adds one to two "make" counters for today: one for this placement and
                        // one whose suffix is read from "trambak". Both reads come from stored
                        // values before apply, so if "trambak" equals the placement, the two
                        // writes store the same old value plus one and the count rises by 1, not
                        // 2.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateToday = new Date(System.currentTimeMillis()).toString();
                        String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + AdController.placementName;
                        long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                        totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        editor.apply();
                        // The preference handle is fetched again through currentActivity after the
                        // write.
                        prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookKey)) {
                // key is used as the Facebook placement id, and the new instance replaces the
                // field once the previous one is destroyed.
                if (facebookAd != null) {
                    facebookAd.destroy();
                }
                facebookAd = new InterstitialAd(activity, key);
                InterstitialAdListener facebookAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("listen", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Unlike the Google path, this shows right away with no dwell screen, no
                        // "champs" count and no change of fromCallback.
                        if (facebookAd != null) {
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counts a click the same way as the Google onAdLeftApplication callback:
                        // today's key for placementName and today's key for the "trambak" suffix.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateToday = new Date(System.currentTimeMillis()).toString();
                        String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + AdController.placementName;
                        long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                        totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                facebookAd.setAdListener(facebookAdListener);
                facebookAd.loadAd();
            } else if (adType.equals(unityKey)) {
                // The key must have the form "gameId#placement"; for example "g1#video" gives game
                // id "g1" and placement "video". "a#b#c" splits into 3 parts and "a#" into 1,
                // because trailing empty parts are dropped; both skip the ad.
                String[] adValues = key.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                if (adValues.length == 2) {
                    unityGameIdAlt = adValues[0];
                    unityPlacementAlt = adValues[1];
                    // If the placement is already ready, it is shown at once without initialising
                    // again.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness callbacks may arrive for any placement, so only the
                                // one parsed from this key is shown.
                                if (s.equals(unityPlacementAlt)) {
                                    UnityAds.show(currentActivity, unityPlacementAlt);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored videos both add one to today's "make"
                                // counters; a skipped video leaves them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateToday = new Date(System.currentTimeMillis()).toString();
                                    String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + AdController.placementName;
                                    long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                                    totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateToday = new Date(System.currentTimeMillis()).toString();
                                    String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + AdController.placementName;
                                    long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                                    totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("listen", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // The "listen" flag is also passed as Unity's test-mode argument, so
                        // turning on the debug toasts also requests test ads.
                        UnityAds.initialize(currentActivity, unityGameIdAlt, unityAdsListener, prefs.getBoolean("listen", false));
                    } else {
                        // A ready placement is shown at once with no "champs" count and no dwell
                        // screen, and the listener is not registered.
                        UnityAds.show(currentActivity, unityPlacementAlt);
                    }
                } else if (prefs.getBoolean("listen", false)) {
                    // Shown only for a malformed Unity key; an unknown adType gets no toast on
                    // this path.
                    Toast.makeText(toastContext, prefs.getString("third", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception during a load is printed and, when "listen" is set, toasted on the
            // loading activity.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad for placementName without showing it; every onAdLoaded or onUnityAdsReady
     * here is empty. The caller is expected to check isAdReady and then call startAd, whose showAd
     * picks these instances because startAd sets fromCallback to false.
     */
    public static void loadAdForPlacement(String key, Activity activity, String placementName) {
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            AdController.remoteValue = remoteValue;
            // Kept in the static field placement, which this path's listeners use for their "make"
            // counts.
            AdController.placement = placementName;
            lastPlacement = placementName;
            ++loadCount;
            if (adType.equals(admobKey)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Failures here go to the error log under the "jdoe" tag, not to standard
                        // output.
                        Log.e("jdoe", i + logSuffix);
                        if (prefs.getBoolean("listen", false)) {
                            Toast.makeText(toastContext, i + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateToday = new Date(System.currentTimeMillis()).toString();
                        String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + placement;
                        long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                        totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                    }
                });
                admobAd.loadAd(adRequest);
            } else if (adType.equals(facebookKey)) {
                // The previous preload instance is destroyed before it is replaced, as loadAd does
                // for its own instance.
                if (facebookAdAlt != null) {
                    facebookAdAlt.destroy();
                }
                facebookAdAlt = new InterstitialAd(activity, key);
                InterstitialAdListener facebookAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("jdoe", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("listen", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateToday = new Date(System.currentTimeMillis()).toString();
                        String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + placement;
                        long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                        totalCount = prefs.getLong(countTodayPlacementKey, 0);
                        totalCount += 1;
                        editor.putLong(countTodayPlacementKey, totalCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                facebookAdAlt.setAdListener(facebookAdListener);
                facebookAdAlt.loadAd();
            } else if (adType.equals(unityKey)) {
                // Same "gameId#placement" format as loadAd, but the parts go into the fields that
                // isAdReady and startAd read.
                String[] adValues = key.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (adValues.length == 2) {
                    unityGameId = adValues[0];
                    unityPlacement = adValues[1];
                    // If the placement is already ready, nothing more happens here; the later
                    // showAd call shows it.
                    if (!UnityAds.isReady(unityPlacement)) {
                        IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same counting as loadAd's Unity listener, but under the
                                // placement field of this path.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateToday = new Date(System.currentTimeMillis()).toString();
                                    String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + placement;
                                    long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                                    totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateToday = new Date(System.currentTimeMillis()).toString();
                                    String countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + placement;
                                    long totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    countTodayPlacementKey = "make" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
                                    totalCount = prefs.getLong(countTodayPlacementKey, 0);
                                    totalCount += 1;
                                    editor.putLong(countTodayPlacementKey, totalCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("listen", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        UnityAds.initialize(currentActivity, unityGameId, unityAdsListener, prefs.getBoolean("listen", false));
                    }
                }
            } else if (prefs.getBoolean("listen", false)) {
                // The toast text is read through a fresh handle on the stored toast context.
                SharedPreferences prefs2 = toastContext.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
                Toast.makeText(toastContext, prefs2.getString("third", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Exceptions are both printed and logged with the suffix before the optional toast.
            System.out.println(e.getMessage());
            Log.e("jdoe", e.getMessage() + logSuffix);
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when a load has run, the given activity has the same local class name as
     * the one that last loaded, and the preloaded instance of the current network reports ready.
     * Every other case, including any exception, returns false.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        String currentActivityName = currentActivity.getLocalClassName();
        String activityName = activity.getLocalClassName();
        if (!currentActivityName.equals(activityName)) {
            return false;
        }
        try {
            // No load call since initPrefs means no instance to check.
            if (loadCount == 0) {
                return false;
            }
            if (adType.equals(admobKey)) {
                if (admobAd == null) {
                    return false;
                } else {
                    // Checks only the preload instance of loadAdForPlacement, not loadAd's
                    // instance.
                    return admobAd.isLoaded();
                }
            } else if (adType.equals(facebookKey)) {
                if (facebookAdAlt == null) {
                    return false;
                } else {
                    return facebookAdAlt.isAdLoaded();
                }
            } else if (adType.equals(unityKey)) {
                // Clears loadAd's Unity values and reports on the preload placement only.
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                return UnityAds.isReady(unityPlacement);
            } else {
                if (prefs.getBoolean("listen", false)) {
                    // appContext is set only by startAd, so this toast needs startAd to have run
                    // before.
                    Toast.makeText(appContext, prefs.getString("third", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("jdoe", e.getMessage() + logSuffix);
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the ad preloaded by loadAdForPlacement, either at once when dwell is 0 or after the
     * antibiotic screen returns. fromCallback is cleared first so showAd picks the preload
     * instances. A null currentActivity throws inside the try and is only logged.
     */
    public static void startAd(Activity activity, long dwell, String placementName) {
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        fromCallback = false;
        try {
            hostActivity = activity;
            appContext = activity.getApplicationContext();
            String currentActivityName = currentActivity.getLocalClassName();
            String activityName = hostActivity.getLocalClassName();
            // The activity that loaded must be the one asking; otherwise the "delivering" text is
            // toasted when "listen" is set, and nothing is counted or shown.
            if (!currentActivityName.equals(activityName)) {
                if (prefs.getBoolean("listen", false)) {
                    Toast.makeText(appContext, prefs.getString("delivering", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            adName = placementName;
            // The showing is counted before anything is displayed, so the "champs" count also
            // includes attempts that later fail to show. The "trambak" edge case of the listeners
            // holds here too.
            SharedPreferences.Editor editor = prefs.edit();
            String dateToday = new Date(System.currentTimeMillis()).toString();
            String countTodayPlacementKey = "champs" + dateToday.replace(dateSeparator, empty) + placementName;
            long totalCount = prefs.getLong(countTodayPlacementKey, 0);
            totalCount += 1;
            editor.putLong(countTodayPlacementKey, totalCount);
            countTodayPlacementKey = "champs" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
            totalCount = prefs.getLong(countTodayPlacementKey, 0);
            totalCount += 1;
            editor.putLong(countTodayPlacementKey, totalCount);
            editor.apply();
            prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
            // A nonzero dwell opens antibiotic with the dwell and the "solitaire" text, and showAd
            // runs only when its result reaches onActivityResultAd with RESULT_OK and the same
            // request code.
            if (dwell != 0) {
                Intent i = new Intent(appContext, antibiotic.class);
                i.putExtra("dwell", dwell);
                i.putExtra("solitaire", prefs.getString("solitaire", empty));
                hostActivity.startActivityForResult(i, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("jdoe", e.getMessage() + logSuffix);
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAd's Google onAdLoaded; it sets fromCallback so showAd picks loadAd's
     * instances. It skips startAd's activity check, counts the showing, and launches from
     * currentActivity.
     */
    public static void startAdFromCallback(Activity activity, long dwell, String placementName) {
        prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
        fromCallback = true;
        try {
            adName = placementName;
            SharedPreferences.Editor editor = prefs.edit();
            String dateToday = new Date(System.currentTimeMillis()).toString();
            String countTodayPlacementKey = "champs" + dateToday.replace(dateSeparator, empty) + placementName;
            long totalCount = prefs.getLong(countTodayPlacementKey, 0);
            totalCount += 1;
            editor.putLong(countTodayPlacementKey, totalCount);
            countTodayPlacementKey = "champs" + dateToday.replace(dateSeparator, empty) + prefs.getString("trambak", empty);
            totalCount = prefs.getLong(countTodayPlacementKey, 0);
            totalCount += 1;
            editor.putLong(countTodayPlacementKey, totalCount);
            editor.apply();
            prefs = activity.getSharedPreferences("chitrarath", Context.MODE_PRIVATE);
            if (dwell != 0) {
                // Before the dwell screen opens, "discrete" takes the "elemental" value; showAd
                // later overwrites it with "avenues".
                prefs.edit().putString("discrete", prefs.getString("elemental", empty)).apply();
                Intent i = new Intent(toastContext, antibiotic.class);
                i.putExtra("dwell", dwell);
                i.putExtra("solitaire", prefs.getString("solitaire", empty));
                currentActivity.startActivityForResult(i, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            // Errors here are toasted only, not logged.
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For Google the two instances are dropped by setting them to null; Facebook instances are
     * destroyed but the fields keep their references; Unity needs nothing. With adType still null
     * the method does nothing.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adType != null) {
                if (adType.equals(admobKey)) {
                    if (admobAd != null) {
                        admobAd = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (adType.equals(facebookKey)) {
                    if (facebookAdAlt != null) {
                        facebookAdAlt.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (adType.equals(unityKey)) {

                } else if (prefs.getBoolean("listen", false)) {
                    Toast.makeText(activity, prefs.getString("third", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("jdoe", e.getMessage());
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The host activity must forward its onActivityResult here; other request codes, or a result
     * other than RESULT_OK, show nothing.
     */
    static void onActivityResultAd(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdController.requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Shows the instance that fromCallback selects and writes the "avenues" value into "discrete"
     * just before each show. Google and Facebook skip a missing instance, but Unity writes the
     * marker and calls show even if its placement is not ready.
     */
    static void showAd() {
        try {
            String adMarker = prefs.getString("avenues", empty);
            if (adType.equals(admobKey)) {
                // True selects the instances of the loadAd path, false those of the
                // loadAdForPlacement path.
                if (fromCallback) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("discrete", adMarker).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobAd != null) {
                        prefs.edit().putString("discrete", adMarker).apply();
                        admobAd.show();
                    }
                }
            } else if (adType.equals(facebookKey)) {
                if (fromCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("discrete", adMarker).apply();
                        facebookAd.show();
                    }
                } else {
                    if (facebookAdAlt != null) {
                        prefs.edit().putString("discrete", adMarker).apply();
                        facebookAdAlt.show();
                    }
                }
            } else if (adType.equals(unityKey)) {
                if (fromCallback) {
                    prefs.edit().putString("discrete", adMarker).apply();
                    // The placement used here was parsed by loadAd, and it is empty if isAdReady
                    // ran since then, because isAdReady clears it.
                    UnityAds.show(currentActivity, unityPlacementAlt);
                } else {
                    prefs.edit().putString("discrete", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                }
            } else if (prefs.getBoolean("listen", false)) {
                Toast.makeText(appContext, prefs.getString("third", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Errors are logged under "jdoe" and toasted through appContext when "listen" is set.
            Log.e("jdoe", e.getMessage());
            if (prefs.getBoolean("listen", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
