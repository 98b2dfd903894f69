/*
 * Stand-in for the ad service's full-screen ad (ad services are not rebuilt here): loaded after a
 * successful load through AdLoader; show logs the ad and consumes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		AdLoader.load(context, adUnitId, request, listener, new AdLoader.Result() {
			@Override
			public void loaded() {
				loaded = true;
			}
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			// Never calls onAdClosed, unlike the real ad once dismissed.
			Log.i("AdStandIn", "show " + adUnitId);
		}
	}
}
