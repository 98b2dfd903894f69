/*
 * Stand-in for the ad service's banner view (ad services are not rebuilt here): a plain grey view of
 * a banner's height that loads through AdLoader and logs its pause, resume and destroy.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	/** Full width and a banner's height of 50dp. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always 50dp here, whereas a real smart banner is 32, 50 or 90dp depending on screen
		// height.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				(int) (50 * getResources().getDisplayMetrics().density));
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdLoader.load(getContext(), adUnitId + " " + adSize, request, listener, new AdLoader.Result() {
			@Override
			public void loaded() {
			}
		});
	}

	public void pause() {
		Log.i("AdStandIn", "pause " + adUnitId);
	}

	public void resume() {
		Log.i("AdStandIn", "resume " + adUnitId);
	}

	public void destroy() {
		Log.i("AdStandIn", "destroy " + adUnitId);
	}
}
