/*
 * Declares one query returning the battery level as an int.
 */
package com.belrevan.ball.binder;

public interface SystemInfoBinder {
	int getBatteryLevel();
}
