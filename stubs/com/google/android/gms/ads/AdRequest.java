/*
 * Stand-in for the ad service's request: holds what the app attaches to a load.
 */
package com.google.android.gms.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the location and test devices, which toString shows in the load log, unlike the
 * library's fuller request.
 */
public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final Location location;
	private final List<String> testDevices;

	private AdRequest(Builder builder) {
		location = builder.location;
		testDevices = builder.testDevices;
	}

	@Override
	public String toString() {
		return "location=" + location + " testDevices=" + testDevices;
	}

	public static final class Builder {
		private Location location;
		private final List<String> testDevices = new ArrayList<String>();

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
