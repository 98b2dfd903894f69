/*
 * Stand-in for the ad service's banner sizes: only the full-width banner that Ads asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize("smart_banner");

	/**
	 * Only a name is kept, unlike the real size's width and height.
	 */
	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
