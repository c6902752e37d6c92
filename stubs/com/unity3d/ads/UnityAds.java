package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK, with no network: initialize with a game id makes every
 * non-empty placement ready and tells the listener, on the main looper, of those asked about;
 * show plays a ready placement to completion at once.
 */
public final class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED, SHOW_ERROR
    }

    private static boolean ready;
    private static IUnityAdsListener listener;
    private static final Set<String> asked = new LinkedHashSet<>();

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready && !placementId.isEmpty();
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        if (gameId.isEmpty()) {
            post(() -> adsListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id"));
            return;
        }
        ready = true;
        for (String placementId : asked) {
            if (!placementId.isEmpty()) {
                post(() -> adsListener.onUnityAdsReady(placementId));
            }
        }
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener adsListener = listener;
        if (adsListener == null) {
            return;
        }
        if (isReady(placementId)) {
            post(() -> {
                Log.i("UnityAds", "Shown: " + placementId);
                adsListener.onUnityAdsStart(placementId);
                adsListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            });
        } else {
            post(() -> adsListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
