/*
 * Abstract callback; onReceive gets the sent broadcast ID and its data.
 */
package com.belrevan.ball.broadcast;

public abstract class BroadcastReceiver {
	public abstract void onReceive(Object broadcastKey, Object broadcastData);
}
