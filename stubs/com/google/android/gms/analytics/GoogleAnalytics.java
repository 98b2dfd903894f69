/*
 * Stand-in for the analytics service (not rebuilt here): one instance per process that hands out
 * Trackers.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private int dispatchPeriod;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		dispatchPeriod = seconds;
	}

	public Tracker newTracker(String trackingId) {
		// The period only ends up in logs; nothing dispatches.
		return new Tracker(trackingId + " dispatch=" + dispatchPeriod + "s");
	}
}
