// Stand-in for the phone's connectivity service (see README, stubs/): a desktop is taken to be
// connected, on WiFi, with no mobile operator.
package com.belrevan.ball.desktop;

import com.belrevan.ball.binder.NetworkBinder;

public class DesktopNetworkBinder implements NetworkBinder {

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isWifiConnection() {
        return true;
    }

    @Override
    public String getNetworkOperatorName() {
        return "";
    }
}
