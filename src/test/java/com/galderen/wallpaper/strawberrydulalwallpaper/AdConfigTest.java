/*
 * Checks how AdConfig splits one comma-separated settings line into eight fields, in the order the
 * values helper joins them. It also checks that a malformed line leaves every number zero and both
 * strings empty.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {

    private static String values(AdConfig config) {
        return config.showCap + " " + config.dwell + " " + config.limit + " " + config.clickCap + " " + config.frequency
                + " " + config.capacity + " " + config.type + " " + config.adKey;
    }

    @Test
    public void parsesASettingsLine() {
        assertEquals("1 5 2 0 3 10 admob home", values(new AdConfig("1, 5, 2, 0, 3, 10, AdMob, home")));
        // Leading spaces are dropped, the type loses its space and its capitals, a frequency of 0
        // comes out as 1, and a ninth field is ignored.
        assertEquals("1 5 2 0 1 10 admob home", values(new AdConfig(" 1,5,2,0,0,10,Ad Mob,home,extra")));
    }

    @Test
    public void malformedLineLeavesEveryValueEmpty() {
        String[] lines = {"", "1, 5, 2, 0, 3, 10, AdMob", "one, 5, 2, 0, 3, 10, AdMob, home", "1, 5, 2, , 3, 10, AdMob, home",
                "1, 5, 2, 0, three, 10, AdMob, home", "1, 5, 2, 0, 3, ten, AdMob, home"};
        for (String line : lines) {
            assertEquals(line, "0 0 0 0 0 0  ", values(new AdConfig(line)));
        }
    }
}
