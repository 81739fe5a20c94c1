/*
 * Declares a provider-enabled check and a location query returning a double array.
 */
package com.belrevan.ball.binder;

public interface LocationBinder {
	boolean isProviderEnabled();
	double[] getLocation();
}
