package com.galderen.wallpaper.strawberrydulalwallpaper;

/**
 * One ad placement setting parsed from a text line.
 */
public class AdConfig {

    long showCap, dwell, limit, clickCap, frequency, capacity;
    String type, adKey;

    // Parses a comma-separated configuration line; malformed lines leave every value empty
    public AdConfig(String line) {
        String[] sArray = line.split(",");
        // At least eight fields are needed and extra ones are ignored. Spaces are removed
        // everywhere, so "1, 5, 2, 0, 3, 10, AdMob, home" gives showCap 1, dwell 5, limit 2,
        // clickCap 0, frequency 3, capacity 10, type "admob" and adKey "home".
        if (sArray.length > 7) {
            // Fields 0 to 5 must be numbers.
            if (isNumeric(sArray[0].replace(" ", "")) && isNumeric(sArray[1].replace(" ", "")) && isNumeric(sArray[2].replace(" ", ""))
                    && isNumeric(sArray[3].replace(" ", "")) && isNumeric(sArray[4].replace(" ", "")) && isNumeric(sArray[5].replace(" ", ""))) {
                showCap = Long.parseLong(sArray[0].replace(" ", ""));
                dwell = Long.parseLong(sArray[1].replace(" ", ""));
                limit = Long.parseLong(sArray[2].replace(" ", ""));
                clickCap = Long.parseLong(sArray[3].replace(" ", ""));
                frequency = Long.parseLong(sArray[4].replace(" ", ""));
                // Keeps frequency at least 1 for checkFrequency's modulo; the fallback branches
                // below leave it 0.
                if (frequency < 1) {
                    frequency = 1;
                }
                capacity = Long.parseLong(sArray[5].replace(" ", ""));
                type = sArray[6].replace(" ", "").toLowerCase();
                adKey = sArray[7].replace(" ", "");
            } else {
                showCap = 0;
                dwell = 0;
                limit = 0;
                clickCap = 0;
                frequency = 0;
                capacity = 0;
                type = "";
                adKey = "";
            }
        } else {
            showCap = 0;
            dwell = 0;
            limit = 0;
            clickCap = 0;
            frequency = 0;
            capacity = 0;
            type = "";
            adKey = "";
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
