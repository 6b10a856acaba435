/*
 * Decides from the country of the app's configuration locale whether the user is in one of the
 * listed European countries or in the US.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.util.Arrays;
import java.util.List;

/**
 * Regions whose privacy rules limit what is collected about the user.
 */
public class CountryUtil {

    /**
     * 32 codes: the 27 EU members plus GB, IS, LI, NO and CH.
     */
    private static final List<String> EUROPE = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "GB", "IS", "LI", "NO", "CH");

    private static String country() {
        // The locale's country, not the SIM's or the network's. A locale without a country gives
        // "", which counts as neither region.
        return App.get().getResources().getConfiguration().locale.getCountry();
    }

    /**
     * User data may not be read (advertising ids and the like) in the European economic area.
     */
    public static boolean userInfoCanNotRead() {
        return EUROPE.contains(country());
    }

    public static boolean isEuropeOrUS() {
        return EUROPE.contains(country()) || "US".equals(country());
    }
}
