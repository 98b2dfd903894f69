/*
 * Stand-in for the analytics tracker (the service is not rebuilt here): send writes the hit, with
 * the tracker's id and screen, to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String trackingId;
	private String screenName;
	private boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
	}

	public void send(Map<String, String> hit) {
		// Only logs; the real tracker queues the hit for dispatch.
		Log.i("Tracker", trackingId + " screen=" + screenName + " " + hit + " exceptions=" + exceptionReporting
				+ " adId=" + advertisingIdCollection + " auto=" + autoActivityTracking);
	}
}
