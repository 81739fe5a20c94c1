// Stand-in for the phone's location service (see README, stubs/): the position is the setting
// ball.location, "latitude,longitude". Without it the provider is off and there is no fix.
package com.belrevan.ball.desktop;

import com.belrevan.ball.binder.LocationBinder;

public class DesktopLocationBinder implements LocationBinder {

    private final String mLocation = System.getProperty("ball.location");

    @Override
    public boolean isProviderEnabled() {
        return mLocation != null;
    }

    @Override
    public double[] getLocation() {
        if (mLocation == null) {
            return new double[2];
        }
        String[] parts = mLocation.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }
}
