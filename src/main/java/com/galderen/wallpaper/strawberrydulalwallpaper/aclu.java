package com.galderen.wallpaper.strawberrydulalwallpaper;

/**
 * Pairs an AdSettings value with a long; nothing shown here sets either field.
 */
public class aclu {
    public AdSettings barbados;
    public long latter;
}
