/*
 * Tests how the game screen gets its settings from settings.url. The screen reads them while it is
 * created, waiting about four seconds at most. It shows the loading toast once, puts the served
 * values behind its getters, and keeps its defaults when nothing answers. The served body is
 * parsed by a first-match rule that skips position 0 and stops at the first bad value.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void gameScreenWaitsForTheSettingsAndShowsTheLoadingToastOnce() throws Exception {
		GameRun.useStandInServers();
		// Only create runs, yet the start flag and the served ads value are already set, so the
		// settings are read during creation.
		ActivityController<JSActivity> controller = Robolectric.buildActivity(JSActivity.class).create();
		assertEquals(1, controller.get().getNDKStartFlags());
		assertEquals(3, controller.get().getADSsetting());
		// The second start, after stop, must not show the loading toast again, so one toast in
		// total is expected.
		controller.start().resume().pause().stop().start();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("游戏加载中，请耐心等待。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aServerThatSendsSlowlyHoldsTheGameScreenFourSecondsAtMost() throws Exception {
		// A backlog of 1 is enough for the single connection. The thread sends the headers, then
		// one space each second for eight seconds, so the body cannot end before eight seconds.
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = slow.accept(); OutputStream out = client.getOutputStream()) {
					out.write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
					for (int second = 0; second < 8; second++) {
						out.write(' ');
						out.flush();
						Thread.sleep(1000);
					}
				} catch (Exception e) {
				}
			}).start();
			System.setProperty("settings.url", "http://127.0.0.1:" + slow.getLocalPort() + "/");
			long start = System.currentTimeMillis();
			JSActivity game = Robolectric.buildActivity(JSActivity.class).create().get();
			// create must return well before the body ends; the six-second bound leaves room over
			// the four-second limit in the test's name. The start flag is still 1 even though the
			// body never finished.
			assertTrue(System.currentTimeMillis() - start < 6000);
			assertEquals(1, game.getNDKStartFlags());
		}
	}

	@Test
	public void servedSettingsReachTheirGetters() throws Exception {
		GameRun.useStandInServers();
		JSActivity game = GameRun.launch();
		// Each assert pairs a getter with the value GameServers serves for it, integers first and
		// then the float speeds, compared exactly.
		assertEquals(3, game.getADSsetting());
		assertEquals(5, game.getSpoilRatioSettingInStory());
		assertEquals(6, game.getSpoilRatioSettingInFree());
		assertEquals(7, game.getSpoilRatioSettingCaseGirl());
		assertEquals(400, game.getCatchGirlNeedBullet());
		assertEquals(10, game.getFreeModeNeedBulletBase());
		assertEquals(60, game.getFreeModeNeedBulletInc());
		assertEquals(11, game.getFreeModeRewardBase());
		assertEquals(25, game.getFreeModeRewardInc());
		assertEquals(320, game.getCatchGirlReward());
		assertEquals(0.5f, game.getSnapTipFlowSpeedInFatman(), 0);
		assertEquals(0.6f, game.getSnapTipFlowSpeedInKid(), 0);
		assertEquals(0.7f, game.getSnapTipFlowSpeedInSporter(), 0);
		assertEquals(0.8f, game.getSnapTipFlowSpeedInRicher(), 0);
		assertEquals(0.9f, game.getSnapTipFlowSpeedInGirl(), 0);
		assertEquals(1.5f, game.getSnapTipFlowSpeedInFree(), 0);
		assertEquals(1, game.isChapterThreeCruise());
		assertEquals(1, game.isAlwaysSimpleMode());
		assertEquals(0, game.isShowAllBuilding());
		assertEquals(0, game.GetPayValueType());
		assertEquals(0, game.GetShareEnabled());
		// The three share slots are filled in order from the served texts.
		assertArrayEquals(new String[] {"好玩一", "好玩二", "好玩三"}, game.m_strShareTitle);
		assertArrayEquals(new String[] {"分享一", "分享二", "分享三"}, game.m_strShareText);
		assertArrayEquals(new String[] {"评论一", "评论二", "评论三"}, game.m_strShareComment);
		assertEquals("http://127.0.0.1/game.html", game.m_strShareUrl);
		assertEquals(0, game.isShowCopyRight());
		assertEquals(1, game.IsShowInmobiAds());
	}

	@Test
	public void unreachableServerKeepsEveryDefault() throws Exception {
		GameRun.useStandInServers();
		// Nothing is expected to listen on loopback port 1, so every setting keeps its default,
		// such as -33 for ads and 350 for the catch-girl bullet count.
		System.setProperty("settings.url", "http://127.0.0.1:1/static/settings");
		JSActivity game = GameRun.launch();
		// A failed read does not hold back the start: the flag is still 1.
		assertEquals(1, game.getNDKStartFlags());
		assertEquals(-33, game.getADSsetting());
		assertEquals(1, game.getSpoilRatioSettingCaseGirl());
		assertEquals(350, game.getCatchGirlNeedBullet());
		assertEquals(1.2f, game.getSnapTipFlowSpeedInFree(), 0);
		assertEquals(2, game.GetPayValueType());
		assertEquals(1, game.GetShareEnabled());
		assertEquals("超好玩", game.m_strShareTitle[2]);
	}

	@Test
	public void parsingTakesTheFirstMatchSkipsPositionZeroAndStopsAtABadValue() throws Exception {
		GameRun.useStandInServers();
		// ads=4 sits past position 0 and is taken. SRValueS has x where a number belongs, so
		// parsing stops there. Both spoil ratios read 0 even though SRValueF=6 was served, and the
		// girl ratio keeps its default 1.
		GameRun.serveSettings("head ads=4cpt!cie#A SRValueS=xcpt!cie#A SRValueF=6cpt!cie#A");
		JSActivity game = GameRun.launch();
		assertEquals(1, game.getNDKStartFlags());
		assertEquals(4, game.getADSsetting());
		assertEquals(0, game.getSpoilRatioSettingInStory());
		assertEquals(0, game.getSpoilRatioSettingInFree());
		assertEquals(1, game.getSpoilRatioSettingCaseGirl());

		GameRun.serveSettings("ads=5cpt!cie#A xCGR=7cpt!cie#A CGR=8cpt!cie#A");
		// getGameSettings can run again on a live screen and reads from the current settings.url.
		game.getGameSettings();
		// The earlier 4 is not kept. ads=5 sits at position 0, which parsing skips, so ads is back
		// at its default -33.
		assertEquals(-33, game.getADSsetting());
		// A search for CGR= first finds it inside xCGR=7, so 7 is taken and the later CGR=8 is
		// ignored.
		assertEquals(7, game.getCatchGirlReward());
	}
}
