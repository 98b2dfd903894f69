/*
 * Builds a Google Analytics tracker for the id in the analyticId string resource, with exception
 * reporting, advertising-id collection and automatic activity tracking turned on; Ads sends its
 * events through the public tracker field.
 */
package com.ads.admob;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticTrack {	
	public GoogleAnalytics analytics;
	public Tracker tracker;
	public AnalyticTrack(Activity context) {
		
		// Get an Analytics tracker to report app starts and uncaught exceptions etc.
		analytics = GoogleAnalytics.getInstance(context);
		analytics.setLocalDispatchPeriod(1800);
		String analyticId=context.getResources().getString(R.string.analyticId);
		tracker = analytics.newTracker(analyticId);
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

}
