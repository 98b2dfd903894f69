package com.caldara.reinavaleragomez;

/**
 * State shared by the readers in one instance: the count of navigations toward the next
 * interstitial. It starts at 1, so the fifth counted navigation shows one.
 */
public class Common {
	private static Common instance;
	private int interstitialCount = 1;

	/**
	 * Created on first use. Being synchronized, two threads cannot each create their own counter.
	 */
	public static synchronized Common getInstance() {
		if (instance == null)
			instance = new Common();
		return instance;
	}

	public int getInterstitialCount() {
		return interstitialCount;
	}

	public void setInterstitialCount(int count) {
		interstitialCount = count;
	}
}
