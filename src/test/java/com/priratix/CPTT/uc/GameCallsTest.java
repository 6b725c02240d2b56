/*
 * Drives the calls the native game makes into the game screen. Notices issued from a thread other
 * than the main one must show as toasts once the main looper runs. Device facts (device id,
 * memory, GL ES version) and volume steps must pass between the game and the system services that
 * Robolectric shadows.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends GameRun {
	@Before
	public void setUp() {
		// Clears toasts shown during the launch in GameRun's @Before, which would otherwise add to
		// shownToastCount below.
		ShadowToast.reset();
	}

	@Test
	public void noticesFromTheGameThreadShowTheirToasts() throws Exception {
		// The calls run on their own thread, as calls from the native game do. After join, the
		// toasts they posted wait on the main looper until the idle below.
		Thread gameThread = new Thread(() -> {
			game.showCoinConsume(5000);
			game.showCoinPresent(100);
			game.showBusinessInform(4, 0);
			game.showBusinessInform(7, 0);
			game.showBusinessInform(15, 30);
			game.showBusinessInform(16, 2);
			// There are eleven calls but eight expected toasts, each with distinct text, and the
			// count must match exactly. So showBusinessInform(7, 0), showBusinessInform(16, 11)
			// and showUnlockInform(3) are expected to show nothing.
			game.showBusinessInform(16, 11);
			game.showUnlockInform(1);
			game.showUnlockInform(3);
			game.showUnexceptInform(0);
			game.showToastTips("提示");
		});
		gameThread.start();
		gameThread.join();
		// With a condition that is already true, idleUntil idles the main looper exactly once,
		// which runs everything the thread posted.
		idleUntil(() -> true);
		String[] shown = {"您购买了5000个金币！", "您收到了100个电子弹！", "金币数量不足，您要购买金币吗？",
				"您获得了每日奖励电子弹x30", "您获得了\"仙人\"的称号，奖励电子弹x98650，加速x180，大力丸x150",
				"已经解锁了电子枪和争霸模式！", "您需要赋予本游戏获取手机状态的权限，否则无法存档！", "提示"};
		for (String text : shown)
			assertTrue(text, ShadowToast.showedToast(text));
		assertEquals(shown.length, ShadowToast.shownToastCount());
	}

	@Test
	public void deviceFactsReachTheGame() throws Exception {
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("123456789012345");
		// The expected value is the decimal id divided by 100 and cut to int: 123456789012345 /
		// 100 = 1234567890123, whose low 32 bits are 1912276171.
		assertEquals(1912276171, game.getIMEINumber());
		shadowOf(phone).setDeviceId("A1000012345678");
		// An id with letters is expected to be read as hex, then divided by 100 and cut to int in
		// the same way.
		assertEquals((int) (0xA1000012345678L / 100), game.getIMEINumber());
		shadowOf(phone).setReadPhoneStatePermission(false);
		// Without the read-phone-state permission the result is -1, and the permission toast is
		// posted for the idle below to show.
		assertEquals(-1, game.getIMEINumber());
		idleUntil(() -> true);
		assertEquals("您需要赋予本游戏获取手机状态的权限，否则无法存档！", ShadowToast.getTextOfLatestToast());

		assertTrue(game.getSystemMemory() > 0);
		ConfigurationInfo gles = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low
		// ones, so 0x30002 is 3.2 and the game reports 3.
		gles.reqGlEsVersion = 0x30002;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
		assertEquals(3, game.getGlEsMainVersion());

		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Each call moves the music stream by one step: 5 goes up to 6, then two steps down reach
		// 4.
		game.IncSoundVolume();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.DecSoundVolume();
		game.DecSoundVolume();
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
