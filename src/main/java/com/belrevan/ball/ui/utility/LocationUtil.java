/*
 * Keeps a cached two-element [latitude, longitude] array. It asks the platform location binder
 * first, saves non-zero readings in Preference, and falls back to the saved value. A zero in
 * either coordinate counts as no location.
 */
package com.belrevan.ball.ui.utility;

import com.belrevan.ball.MamoBallGame;

public class LocationUtil {

    private static double[] mLocation;

    public static boolean isProviderEnable() {
        return MamoBallGame.getInstance().getLocationBinder().isProviderEnabled();
    }

    public static double[] getLocation() {
        if(!isLocationReceived()) {
            mLocation = MamoBallGame.getInstance().getLocationBinder().getLocation();
            // Only readings with both coordinates non-zero are saved, so a failed reading never
            // overwrites a good one.
            if (mLocation[0] != 0.0 && mLocation[1] != 0.0) {
                Preference.getInstance().setLocation(mLocation);
            }
        }

        if(!isLocationReceived()) {
            mLocation = Preference.getInstance().getLocation();
        }

        return mLocation;
    }

    public static boolean isLocationFound() {
        // Called for its side effect: it fetches or loads the location before the check.
        getLocation();
        return isLocationReceived();
    }

    public static double getLatitude() {
        return getLocation()[0];
    }

    public static double getLongitude() {
        return getLocation()[1];
    }

    private static boolean isLocationReceived() {
        return mLocation != null && mLocation[0] != 0.0 && mLocation[1] != 0.0;
    }
}
