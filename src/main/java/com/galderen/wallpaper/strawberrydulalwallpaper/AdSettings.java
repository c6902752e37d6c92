package com.galderen.wallpaper.strawberrydulalwallpaper;

/**
 * Plain holder of ad counters, timestamps and display text, with no logic.
 */
public class AdSettings {
    public long loadCount, showCount, lastShown, lastLoad, timestamp;
    // title and subtitle are read without a null check, so they start empty until set
    public String title = "", subtitle = "", switchTitle1, switchSubtitle1, switchTitle2, switchSubtitle2, switchTitle3,
            switchSubtitle3, switchTitle4, switchSubtitle4, message, footer;
}
