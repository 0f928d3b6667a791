/*
 * Checks the ad flow by starting the activity through GameHost, moving the main looper's clock
 * with idle, and reading the "ads" log, the views in adContainer and the next started activity.
 * The interstitial f and the StartApp ad report loads, shows and closes only through posts to the
 * main looper, so a step appears only once idle has run it.
 */
package com.WelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.AdView;
import com.umeng.common.u;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends GameHost {
	@Test
	public void interstitialIsShownThenTheOfferWall() {
		start();
		idle(2);
		// The interstitial's show is logged first and the offer wall follows; the wall confirms
		// its close at once, yet no next screen starts.
		assertEquals(Arrays.asList("interstitial shown", "offer wall shown"), logs("ads"));
		assertNull(nextScreen());
	}

	@Test
	public void closedInterstitialWithoutStartAppOpensTheNextScreen() {
		start();
		DeviceSync.startAppAd = null;
		// f posts a call to its listener's a() after each show; calling it by hand with startAppAd
		// null shows that this close alone starts u.
		DeviceSync.adListener.a();
		assertEquals(u.class.getName(), nextScreen());
	}

	@Test
	public void bannerIsReplacedAndHiddenOnRequest() {
		start();
		idle(2);
		View first = DeviceSync.adView;
		activity.addAdBanner();
		assertEquals(1, shown(AdView.class).size());
		assertNotSame(first, shown(AdView.class).get(0));
		DeviceSync.mHandler.sendEmptyMessage(1);
		// Handler messages run only when the looper is idled, so each visibility check follows
		// idle(0).
		idle(0);
		assertEquals(View.INVISIBLE, DeviceSync.adView.getVisibility());
		DeviceSync.mHandler.sendEmptyMessage(2);
		idle(0);
		assertEquals(View.VISIBLE, DeviceSync.adView.getVisibility());
		DeviceAds.o("ads", "false");
		idle(0);
		assertEquals(View.INVISIBLE, DeviceSync.adView.getVisibility());
		DeviceAds.o("ads", "true");
		idle(0);
		assertEquals(View.VISIBLE, DeviceSync.adView.getVisibility());
	}

	@Test
	public void startAppAndTheNextScreenFollowTheirTimers() {
		start();
		idle(2);
		// The seconds add up to 61 here, then 101 and 182; the next screen is absent at 61,
		// StartApp unshown at 101, and both have happened by 182.
		idle(59);
		assertNull(nextScreen());
		idle(40);
		assertFalse(logs("ads").contains("StartApp shown"));
		idle(81);
		assertEquals(u.class.getName(), nextScreen());
		assertEquals("StartApp shown", logs("ads").get(2));
		DeviceSync.mStartAppListener.onFailedToReceiveAd(null);
		// getNextStartedActivity takes the intent off the list, so a second u proves the failed
		// load started the screen again.
		assertEquals(u.class.getName(), nextScreen());
	}

	@Test
	public void destroyCancelsTheNextScreenAndTheAdTimers() {
		start();
		controller.pause().stop().destroy();
		idle(200);
		start();
		idle(2);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		controller.pause().stop().destroy();
		idle(200);
		assertNull(nextScreen());
		assertFalse(logs("ads").contains("StartApp shown"));
	}

	@Test
	public void adIdsComeFromTheOnlineConfiguration() {
		String fullId = DeviceSync.interstitialAdId;
		RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("ADMOB_BANNER_ID", "banner-2").putString("ADMOB_FULL_ID", "").commit();
		start();
		idle(0);
		assertEquals("banner-2", DeviceSync.bannerAdId);
		assertEquals(fullId, DeviceSync.interstitialAdId);
	}
}
