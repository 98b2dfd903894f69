/*
 * Stand-in helper shared by AdView and InterstitialAd: answers a load on the main looper, as the ad
 * service answers after its round trip. With no network connected the load fails with
 * ERROR_CODE_NETWORK_ERROR; otherwise the ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class AdLoader {
	static final int ERROR_CODE_NETWORK_ERROR = 2;

	interface Result {
		void loaded();
	}

	private AdLoader() {
	}

	static void load(Context context, final String unitId, AdRequest request, final AdListener listener,
			final Result result) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		Log.i("AdStandIn", "load " + unitId + " " + request);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Online loads always succeed here, while the real service can also fail, for
				// instance with no fill.
				if (online) {
					result.loaded();
					if (listener != null)
						listener.onAdLoaded();
				} else if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}
}
