/*
 * Tests the rewarded-ad screen that the game screen opens after advertiseRequest. A video played
 * to its end rewards the player, while closing early or an ad error does not. The screen also sets
 * its title, toggles orientation and goes back. Each test starts from the game screen launched in
 * GameRun's @Before. Outcomes are read from the toasts and from fnGetBuyFlags after the ad screen
 * is destroyed.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sirius.nga.properties.NGAVideoController;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest extends GameRun {
	@Before
	public void setUp() {
		game.advertiseRequest();
		// JUnit runs GameRun's @Before before this one, so the game screen already exists when
		// advertiseRequest sets buy type 5 and starts the ad screen that each test opens.
		assertEquals(5, game.getBuyType());
	}

	@Test
	public void watchedAdIsRewarded() throws Exception {
		ActivityController<AdvertiseActivity> ad = open(game, AdvertiseActivity.class);
		assertFalse(ad.get().isFinishing());
		// showAd posts onCompletedAd VIDEO_MILLIS (15000 ms) ahead on the main looper, and that
		// callback posts onCloseAd right after it. Idling the paused looper for the full span runs
		// both, so the screen is already finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NGAVideoController.VIDEO_MILLIS));
		assertTrue(ad.get().isFinishing());
		assertEquals(View.INVISIBLE, ad.get().findViewById(R.id.progressBar1).getVisibility());
		assertTrue(ShadowToast.showedToast("奖励马上来到。"));
		assertEquals("已经获取了奖励！", ShadowToast.getTextOfLatestToast());
		// The reward flag is read only after the ad screen is destroyed, so the result is expected
		// to reach the game by the time the screen is torn down.
		ad.pause().stop().destroy();
		assertEquals(1, game.fnGetBuyFlags());
	}

	@Test
	public void adClosedEarlyOrFailingIsNotRewarded() throws Exception {
		ActivityController<AdvertiseActivity> ad = open(game, AdvertiseActivity.class);
		// Calling the listener directly, before any video time passes, closes the ad without
		// onCompletedAd ever running, so no reward is due and the flag ends at -1.
		ad.get().mAdListener.onCloseAd();
		idleUntil(() -> ad.get().isFinishing());
		assertEquals("您取消奖励。", ShadowToast.getTextOfLatestToast());
		ad.pause().stop().destroy();
		assertEquals(-1, game.fnGetBuyFlags());

		// A fresh request starts a second ad screen, which open finds as the game's next started
		// activity.
		game.advertiseRequest();
		ActivityController<AdvertiseActivity> failed = open(game, AdvertiseActivity.class);
		failed.get().mAdListener.onErrorAd(1, "no fill");
		idleUntil(() -> failed.get().isFinishing());
		assertEquals("出错了，请从新获取。", ShadowToast.getTextOfLatestToast());
		failed.pause().stop().destroy();
		assertEquals(-1, game.fnGetBuyFlags());
	}

	@Test
	public void baseActivitySetsTitleTogglesOrientationAndGoesBack() {
		AdvertiseActivity ad = open(game, AdvertiseActivity.class).get();
		ad.setTitle("广告");
		assertEquals("广告", ((TextView) ad.findViewById(R.id.title)).getText().toString());
		// Two toggles in a row give portrait and then landscape, so switchOrientation flips
		// between the two. Passing null as the view is accepted.
		ad.switchOrientation(null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ad.getRequestedOrientation());
		ad.switchOrientation(null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ad.getRequestedOrientation());
		ad.backPressed(null);
		assertTrue(ad.isFinishing());
	}
}
