package com.galderen.wallpaper.strawberrydulalwallpaper;

/**
 * Pairs a mccain value with a long; nothing shown here sets either field.
 */
public class aclu {
    public mccain barbados;
    public long latter;
}
