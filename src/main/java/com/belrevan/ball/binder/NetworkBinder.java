/*
 * Declares queries for connectivity, a WiFi connection and the network operator name.
 */
package com.belrevan.ball.binder;

public interface NetworkBinder {
	boolean isConnected();
	boolean isWifiConnection();
	String getNetworkOperatorName();
}
