// Stand-in for the phone's battery (see README, stubs/): a desktop reports a full battery.
package com.belrevan.ball.desktop;

import com.belrevan.ball.binder.SystemInfoBinder;

public class DesktopSystemInfoBinder implements SystemInfoBinder {

    @Override
    public int getBatteryLevel() {
        return 100;
    }
}
