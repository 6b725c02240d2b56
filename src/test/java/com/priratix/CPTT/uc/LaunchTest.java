/*
 * Tests start-up from the manifest's launcher. The launcher initialises the channel SDK and starts
 * the game screen. An init failure shows its toast and starts nothing.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() throws Exception {
		GameRun.useStandInServers();
	}

	@Test
	public void launcherInitsTheSdksAndStartsTheGameScreen() {
		assertEquals(RuntimeEnvironment.getApplication(), MyApplication.getApplication());
		JSActivity game = GameRun.launch();
		// initSdk logs its params before anything else, and ParamInfo.toString writes the game id
		// and orientation, so the first log line under this tag carries both.
		assertTrue(ShadowLog.getLogsForTag(UCGameSdk.TAG).get(0).msg.contains("gameId=833221 orientation=LANDSCAPE"));
		assertEquals(game, JSActivity.getInstance());
		assertEquals(1, game.getNDKStartFlags());
	}

	@Test
	public void initFailureShowsItsToast() {
		UCActivity launcher = Robolectric.buildActivity(UCActivity.class).setup().get();
		// setup has already started the game screen, so that start is cleared; the null check
		// below then sees only what event 2 starts.
		shadowOf(launcher).clearNextStartedActivities();
		// Event 2 is the init failure. deliver passes it to the receiver's @Subscribe(event = 2)
		// method, and it does nothing if no receiver is registered.
		UCGameSdk.defaultSdk().deliver(2, "");
		assertEquals("初始化失败，请退出并确认网络已连接，再重新启动。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(launcher).getNextStartedActivity());
	}
}
