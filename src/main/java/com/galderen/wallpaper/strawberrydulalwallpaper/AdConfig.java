package com.galderen.wallpaper.strawberrydulalwallpaper;

/**
 * One ad placement setting parsed from a text line.
 */
public class AdConfig {

    long id, dwellSeconds, limit, cooldown, frequency, capacity;
    String type, label;

    // Parses a comma-separated configuration line; malformed lines leave every value empty
    public AdConfig(String adConfig) {
        String[] sArray = adConfig.split(",");
        // At least eight fields are needed and extra ones are ignored. Spaces are removed
        // everywhere, so "1, 5, 2, 0, 3, 10, AdMob, home" gives id 1, dwellSeconds 5, limit 2,
        // cooldown 0, frequency 3, capacity 10, type "admob" and label "home".
        if (sArray.length > 7) {
            // Fields 0 to 5 must be numbers.
            if (isNumeric(sArray[0].replace(" ", "")) && isNumeric(sArray[1].replace(" ", "")) && isNumeric(sArray[2].replace(" ", ""))
                    && isNumeric(sArray[3].replace(" ", "")) && isNumeric(sArray[4].replace(" ", "")) && isNumeric(sArray[5].replace(" ", ""))) {
                id = Long.parseLong(sArray[0].replace(" ", ""));
                dwellSeconds = Long.parseLong(sArray[1].replace(" ", ""));
                limit = Long.parseLong(sArray[2].replace(" ", ""));
                cooldown = Long.parseLong(sArray[3].replace(" ", ""));
                frequency = Long.parseLong(sArray[4].replace(" ", ""));
                // Keeps frequency at least 1 for checkFrequency's modulo; the fallback branches
                // below leave it 0.
                if (frequency < 1) {
                    frequency = 1;
                }
                capacity = Long.parseLong(sArray[5].replace(" ", ""));
                type = sArray[6].replace(" ", "").toLowerCase();
                label = sArray[7].replace(" ", "");
            } else {
                id = 0;
                dwellSeconds = 0;
                limit = 0;
                cooldown = 0;
                frequency = 0;
                capacity = 0;
                type = "";
                label = "";
            }
        } else {
            id = 0;
            dwellSeconds = 0;
            limit = 0;
            cooldown = 0;
            frequency = 0;
            capacity = 0;
            type = "";
            label = "";
        }
    }

    /**
     * Accepts any long, including a sign. Empty or out-of-range text returns false.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
