/*
 * Shows a banner inside a given LinearLayout and preloads an interstitial ad. Each ad takes its
 * unit id from a semicolon-separated string resource and moves to the next id when a load fails.
 * The instance itself is the banner's listener, while the interstitial gets its own anonymous
 * listener; both send Analytics events through a shared AnalyticTrack. Callers create it with an
 * Activity and call getAds with a layout id. They call prepareInterstitialAds before
 * showInterstitialAd, and forward the activity's pause, resume and destroy to pauseAd, resumeAd
 * and destroyAd.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

public class Ads extends AdListener{
	private AdView adView;
	private InterstitialAd interstitial;
	private LinearLayout layout;
	private int layoutId;
	/**
	 * Number of ids in each list; the constructor replaces these defaults with the split lengths.
	 */
	private int countBanner=1,countInterstitial=1;
	/**
	 * Index of the id currently tried in bannerId and interstitialId; failures advance it, and it
	 * wraps back to 0 after the last id.
	 */
	private int actualBanner=0,actualInterstitial=0;
	private String[] bannerId,interstitialId;
	private Activity context;
	private AnalyticTrack tracker;

	public Ads(Activity context) {
		this.context=context;
		tracker=new AnalyticTrack(context);
		tracker.tracker.setScreenName(context.getClass().getSimpleName());
		// A resource with no semicolon yields a one-element array, so the count is 1 and a failed
		// load has no fallback.
		bannerId=context.getResources().getString(R.string.bannerId).split(";");
		interstitialId=context.getResources().getString(R.string.interstitialId).split(";");
		countBanner=bannerId.length;
		countInterstitial=interstitialId.length;
	}

	public void getAds(int linearLayout ) {
		try {
			// Kept so onAdFailedToLoad can call this method again with the same layout.
			layoutId=linearLayout;
			adView = new AdView(context);	
			adView.setAdSize(AdSize.SMART_BANNER);
			// Reads the current index, so a retry after a failure uses the next id.
			adView.setAdUnitId(bannerId[actualBanner]);
			adView.setAdListener(this);			
			if (adView != null) {
				adView.loadAd(getAdRequest());
				layout = (LinearLayout) context.findViewById(linearLayout);
				layout.addView(adView);					
			}
		} 
		catch (Exception e){}
	}

	
	public void prepareInterstitialAds() {
		try{
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(interstitialId[actualInterstitial]);
			// Mirrors the banner fallback: with three ids, failures at index 0 and 1 trigger
			// reloads with 1 and 2, and a failure at 2 resets the index to 0 without reloading.
			interstitial.setAdListener( new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorcode) {
					super.onAdFailedToLoad(errorcode);
					Log.d("adsFailedToLoad interstitial", "errorcode= " + errorcode+ " orde "+actualInterstitial);
					if(actualInterstitial<countInterstitial-1){
						actualInterstitial++;
						prepareInterstitialAds();
					}
					else actualInterstitial=0;
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d("adsLoaded", "interstitial order:"+actualInterstitial);					
					tracker.tracker.send(new HitBuilders.EventBuilder().
							setCategory(context.getPackageName())
							.setAction("InterstitialLoaded")
							.setLabel("Order: "+actualInterstitial)
							.build());
				}

				@Override
				public void onAdClosed(){
					super.onAdClosed();
				}
			});
			if(interstitial!=null)if(!interstitial.isLoaded())interstitial.loadAd(getAdRequest());	
		}
		catch(Exception e){}
	}

	/**
	 * Each request carries the last network location, which may be null, and marks the emulator
	 * and one more device as test devices.
	 */
	private AdRequest getAdRequest(){
		AdRequest.Builder builder= new AdRequest.Builder();
		LocationManager locationManager = (LocationManager) 	context.getSystemService(Context.LOCATION_SERVICE);
		Location mLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		builder.setLocation(mLocation );
		builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);		
		builder.addTestDevice("a029489d");
		return builder.build();
	}

	public Boolean showInterstitialAd(){
		Boolean show=false;
		if(interstitial!=null && interstitial.isLoaded()){
			interstitial.show();
			Log.d("adsInterstitial", "interstitial Show order:"+actualInterstitial);
			tracker.tracker.send(new HitBuilders.EventBuilder().
					setCategory(context.getPackageName())
					.setAction("ShowInterstitial")
					.setLabel("Order: "+actualInterstitial)
					.build());
			// Resets to the first id so the next prepareInterstitialAds starts the list again.
			actualInterstitial=0;
			show= true;		}
		return show;
	}

	/**
	 * The failed view is removed from the layout and destroyed before getAds adds a fresh AdView
	 * for the next id; getAds registers this listener again, so this method runs again if that one
	 * fails too.
	 */
	@Override
	public void onAdFailedToLoad(int errorcode) {
		Log.d("adsFailedToLoad banner", "banner order:"+actualBanner);
		if(actualBanner<countBanner-1){
			actualBanner++;
			layout.removeView(adView);
			adView.destroy();
			getAds(layoutId);	
		}
		else actualBanner=0;
		super.onAdFailedToLoad(errorcode);
	}	

	@Override
	public void onAdLoaded() {
		Log.d("adsLoaded", "banner order:"+actualBanner);
		tracker.tracker.send(new HitBuilders.EventBuilder().
				setCategory(context.getPackageName())
				.setAction("ShowBanner")
				.setLabel("Order: "+actualBanner)
				.build());
		super.onAdLoaded();
	}

	/**
	 * The null checks cover callers that never ran getAds.
	 */
	public void pauseAd(){
		if (adView != null) {
			adView.pause();
		}
	}

	public void resumeAd(){
		if (adView != null) {
			adView.resume();
		}
	}	

	public void destroyAd(){
		if (adView != null) {
			adView.destroy();
		}
	}
}
