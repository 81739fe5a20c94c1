/*
 * Dispatches broadcasts by ID through one lazily created shared instance. Each receiver is stored
 * with a single ID, and sendBroadcast calls onReceive on every stored receiver whose ID equals the
 * sent one, in registration order. Register and unregister calls made during dispatch are queued
 * and applied once the outermost send ends, with registrations first.
 */
package com.belrevan.ball.broadcast;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

public class BroadcastManager {
	private static BroadcastManager sInstance;
	public static BroadcastManager getInstance() {
		if (sInstance == null) {
			sInstance = new BroadcastManager();
		}
		return sInstance;
	}

	private BroadcastManager() {
	}

	/**
	 * Maps each receiver to its ID in registration order. Because receivers are the keys,
	 * registering again replaces the ID: register(r, A) then register(r, B) leaves r receiving
	 * only B.
	 */
	private LinkedHashMap<BroadcastReceiver, Object> mBroadcasts = new LinkedHashMap<BroadcastReceiver, Object>();
	private LinkedHashMap<BroadcastReceiver, Object> mWaitingBroadcastsForRegister = new LinkedHashMap<BroadcastReceiver, Object>();
	private LinkedList<BroadcastReceiver> mWaitingBroadcastsForUnregister = new LinkedList<BroadcastReceiver>();

	public void register(BroadcastReceiver receiver, Object broadcastID) {
		if (isOnReceiveExecuting) {
			mWaitingBroadcastsForRegister.put(receiver, broadcastID);
		} else {
			mBroadcasts.put(receiver, broadcastID);
		}
	}

	public void unregister(BroadcastReceiver receiver) {
		synchronized (mBroadcasts) {
			if (isOnReceiveExecuting) {
				mWaitingBroadcastsForUnregister.add(receiver);
			} else {
				if (mBroadcasts.containsKey(receiver)) {
					mBroadcasts.remove(receiver);
				}
			}
		}
	}

	/**
	 * True while a send iterates mBroadcasts, so register and unregister queue instead of changing
	 * the map under the live iterator.
	 */
	private volatile boolean isOnReceiveExecuting;
	public void sendBroadcast(Object broadcastID, Object broadcastData) {
		// A send from inside onReceive leaves the queues to the outer send, which is still iterating.
		boolean isNested = isOnReceiveExecuting;
		isOnReceiveExecuting = true;

		Iterator<Entry<BroadcastReceiver, Object>> iter = mBroadcasts.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<BroadcastReceiver, Object> entry = iter.next();
			if (entry.getValue().equals(broadcastID)) {
				entry.getKey().onReceive(broadcastID, broadcastData);
			}
		}

		if (isNested) {
			return;
		}

		isOnReceiveExecuting = false;

		// Registrations replay before unregistrations, so a receiver added and removed within one
		// dispatch ends up absent.
		if (!mWaitingBroadcastsForRegister.isEmpty()) {
			for (Entry<BroadcastReceiver, Object> entry : mWaitingBroadcastsForRegister.entrySet()) {
				register(entry.getKey(), entry.getValue());
			}
			mWaitingBroadcastsForRegister.clear();
		}

		if (!mWaitingBroadcastsForUnregister.isEmpty()) {
			for (BroadcastReceiver r : mWaitingBroadcastsForUnregister) {
				unregister(r);
			}
			mWaitingBroadcastsForUnregister.clear();
		}
	}
}
