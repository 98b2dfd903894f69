/*
 * Robolectric tests for the ads on the Read and ReadFavoritos screens, checked through the views
 * in the adMob layout and through messages logged under the Tracker and AdStandIn tags. They cover
 * the banner with its pause and resume, what loads do with no active network, screens whose ads
 * field is null, and the shared counter in Common that decides when an interstitial shows. Common
 * is a process-wide singleton, so tests that depend on the counter set it themselves.
 */
package com.caldara.reinavaleragomez;

import static com.caldara.reinavaleragomez.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static final String BANNER = "ca-app-pub-0000000000000000/100000000", INTERSTITIAL = "ca-app-pub-0000000000000000/200000000";

	/**
	 * Collects the messages logged under one tag, in the order they were logged; ShadowLog keeps
	 * them until it is reset.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Latest message for a tag; throws IndexOutOfBoundsException if nothing was logged under it.
	 */
	private static String last(String tag) {
		List<String> messages = log(tag);
		return messages.get(messages.size() - 1);
	}

	@Test
	public void readerShowsBannerThatPausesAndResumesWithScreen() throws Exception {
		Intent intent = readGenesis().getIntent();
		ActivityController<Read> controller = Robolectric.buildActivity(Read.class, intent).setup();
		LinearLayout adMob = (LinearLayout) controller.get().findViewById(R.id.adMob);
		assertTrue(adMob.getChildAt(0) instanceof AdView);
		assertTrue(log("Tracker").toString().contains("action=ShowBanner, label=Order: 0"));
		assertTrue(log("Tracker").toString().contains("action=InterstitialLoaded, label=Order: 0"));
		controller.pause();
		// Pause and resume each log the banner id with suffix 1; the failure test below expects
		// suffix 2 after its failed loads.
		assertEquals("pause " + BANNER + "1", last("AdStandIn"));
		controller.resume();
		assertEquals("resume " + BANNER + "1", last("AdStandIn"));
		ReadFavoritos favorite = Robolectric.buildActivity(ReadFavoritos.class, new Intent().putExtra("indexFav", 0)).setup().get();
		assertTrue(((LinearLayout) favorite.findViewById(R.id.adMob)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void failedLoadsTryEachUnitIdThenStartOverAtFirst() throws Exception {
		Read read = readGenesis();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The active network is removed and the log is cleared, so only this new reader's load
		// attempts are counted.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ShadowLog.reset();
		Read offline = Robolectric.buildActivity(Read.class, read.getIntent()).setup().get();
		// With no network, both the banner and the interstitial are expected to fail twice, at
		// order 0 and then order 1.
		assertEquals("[banner order:0, banner order:1]", log("adsFailedToLoad banner").toString());
		assertEquals("[errorcode= 2 orde 0, errorcode= 2 orde 1]", log("adsFailedToLoad interstitial").toString());
		AdView banner = (AdView) ((LinearLayout) offline.findViewById(R.id.adMob)).getChildAt(0);
		// Both failed banner attempts still leave exactly one child in adMob.
		assertEquals(1, ((LinearLayout) offline.findViewById(R.id.adMob)).getChildCount());
		banner.pause();
		assertEquals("pause " + BANNER + "2", last("AdStandIn"));
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// With the network back and the counter at 5, the next forward tap takes the interstitial
		// path, and its following load is expected with suffix 1 again.
		Common.getInstance().setInterstitialCount(5);
		bar(offline, 2).performClick();
		assertTrue(last("AdStandIn").startsWith("load " + INTERSTITIAL + "1"));
	}

	/** The state that an ad setup failing in onCreate leaves: no Ads. */
	private static <T extends android.app.Activity> T withoutAds(T screen) throws Exception {
		// getDeclaredField looks only at the concrete class, so this works only for screens that
		// declare an ads field themselves; otherwise it throws NoSuchFieldException.
		java.lang.reflect.Field ads = screen.getClass().getDeclaredField("ads");
		ads.setAccessible(true);
		ads.set(screen, null);
		// At 5 the next counted move would try to show an interstitial, so the null ads field is
		// reached on that path.
		Common.getInstance().setInterstitialCount(5);
		return screen;
	}

	@Test
	public void screensWithoutAdsStillMoveAndClose() throws Exception {
		Read read = withoutAds(readGenesis());
		// Moving to chapter 2 must still work while an interstitial is due and ads is null.
		bar(read, 2).performClick();
		assertEquals("Génesis, Capítulo: 2", title(read));
		ActivityController<ReadFavoritos> favorite = Robolectric.buildActivity(ReadFavoritos.class,
				new Intent().putExtra("indexFav", 0)).setup();
		withoutAds(favorite.get());
		// Pause, stop and destroy must also cope with the null ads field.
		favorite.pause().stop().destroy();
	}

	@Test
	public void fifthCountedMoveShowsInterstitialAndStartsOver() throws Exception {
		// Starts from the counter's initial value, so earlier tests cannot shift the count.
		Common.getInstance().setInterstitialCount(1);
		ActivityController<Read> controller = Robolectric.buildActivity(Read.class, readGenesis().getIntent()).setup();
		Read read = controller.get();
		// Back on chapter 1 cannot move, and the counter stays 1, so a move refused at the first
		// chapter is not counted.
		bar(read, 1).performClick();
		assertEquals(1, Common.getInstance().getInterstitialCount());
		bar(read, 2).performClick();
		bar(read, 1).performClick();
		controller.pause().stop().destroy();
		ActivityController<ReadFavoritos> favorite = Robolectric.buildActivity(ReadFavoritos.class,
				new Intent().putExtra("indexFav", 0)).setup();
		favorite.pause().stop().destroy();
		// The forward and back taps, closing the reader and opening and closing a favorite screen
		// together take the counter from 1 to 5; each step is not checked on its own.
		assertEquals(5, Common.getInstance().getInterstitialCount());
		read = Robolectric.buildActivity(Read.class, read.getIntent()).setup().get();
		bar(read, 2).performClick();
		// At 5 this forward move shows the interstitial (second-last message), then loads the next
		// one (last message), and the counter returns to 1.
		assertEquals("show " + INTERSTITIAL + "1", log("AdStandIn").get(log("AdStandIn").size() - 2));
		assertTrue(last("AdStandIn").startsWith("load " + INTERSTITIAL + "1"));
		assertTrue(log("Tracker").toString().contains("action=ShowInterstitial"));
		assertEquals(1, Common.getInstance().getInterstitialCount());
	}
}
