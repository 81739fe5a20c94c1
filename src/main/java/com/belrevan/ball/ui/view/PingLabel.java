/*
 * Polls the host for a ping on a repeating libGDX Timer task and shows it as "current/average",
 * colored by thresholds. The latest value and the history are static, so every PingLabel shares
 * them, and the static getters work without an instance. Polling runs only between start and stop.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.socket.host.HostClient;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Constants;

import java.util.ArrayList;
import java.util.List;

public class PingLabel extends Label {
	private final int MAX_PING = 250;
	private final int AVERAGE_PING_COUNT = 10;
	private final int UPPER_PING_LIMIT = 150;
	private final int LOWER_PING_LIMIT = 80;
	
	private Color mNormalTextColor = Colors.WHITE;
	private Color mHighPingColor = Colors.RED;
	private Color mLowPingColor = Colors.GREEN;
	private Color mCurrentTextColor = new Color(mNormalTextColor);
	
	private static int sCurrentPing;
	/**
	 * The constructor clears this shared history, so creating a new label discards the samples
	 * collected by any earlier one.
	 */
	private static List<Integer> sPings = new ArrayList<Integer>();
	
	private Timer.Task mTimerTask = new Timer.Task() {
		@Override
		public void run() {
			sCurrentPing = sendPing();
			// Pings at or above MAX_PING are still shown and colored but are kept out of the
			// average. The list holds only the newest ten, so the oldest is dropped once it grows
			// past that.
			if (sCurrentPing < MAX_PING) {
				sPings.add(sCurrentPing);
				if (sPings.size() > AVERAGE_PING_COUNT) 
					sPings.remove(0);
			}
			
			// Below 80 shows green, above 150 shows red, and 80 to 150 inclusive keeps the normal
			// color.
			if (sCurrentPing < LOWER_PING_LIMIT) {
				mCurrentTextColor = new Color(mLowPingColor);
			} else if (sCurrentPing > UPPER_PING_LIMIT) {
				mCurrentTextColor = new Color(mHighPingColor);
			} else {
				mCurrentTextColor = new Color(mNormalTextColor);
			}
			
			setTextColor(mCurrentTextColor);
			setText("Ping: " + sCurrentPing + "/" + PingLabel.getAveragePing() );
		}
	};
	
	public PingLabel() {
		sPings.clear();
	}
	
	public void start() {
		reset();
		// The delay is zero, so the first ping goes out at once and then repeats every
		// Constants.PING_TIME seconds.
		Timer.schedule(mTimerTask, 0, Constants.PING_TIME, Integer.MAX_VALUE);
	}
	
	public void stop() {
		mTimerTask.cancel();
	}
	
	private void reset() {
		mCurrentTextColor = new Color(mNormalTextColor);
		setTextColor(mCurrentTextColor);
		if (mTimerTask.isScheduled()) {
			mTimerTask.cancel();
		}
	}
	
	public static int getCurrentPing() {
		return sCurrentPing;
	}
	
	public static int getAveragePing() {
		int count = 0;
		for (int ping : sPings) {
			count += ping;	
		}
		// An empty history returns 0. Otherwise integer division truncates, so 100 and 101 give
		// 201 / 2 = 100.
		if(count == 0 || sPings.size() == 0)
			return count;
		return count / sPings.size();
	}
	
	private int sendPing() {
		return HostClient.getInstance().sendPing();
	}
}
