/*
 * Tests the three exit paths: the game's own quit dialog shown through a second UCActivity, a
 * cancelled exit (event 16), and back on the launcher. Each is judged by isAllreadyQuit and by
 * which screen is started next.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.uc.gamesdk.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class QuitTest extends GameRun {
	@Test
	public void confirmedQuitDialogQuitsAndBringsTheGameBack() {
		assertEquals(1, game.useOtherQuitdialog());
		// Event 15, which UCGameSdk.exit delivers at once, is the confirmed exit. Right after the
		// dialog screen is set up, the game already reports that it has quit.
		UCActivity dialog = open(game, UCActivity.class).get();
		assertEquals(1, game.isAllreadyQuit());
		assertFalse(game.isQuitKeySet());
		// The dialog's first started activity is skipped; the one after it must be the game
		// screen, which comes back.
		shadowOf(dialog).getNextStartedActivity();
		assertEquals(JSActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledExitOnlyBringsTheGameBack() {
		// Event 16 is the cancelled exit. It leaves the quit flag at 0 and only starts the game
		// screen again.
		UCGameSdk.defaultSdk().deliver(16, "");
		assertEquals(0, game.isAllreadyQuit());
		assertEquals(JSActivity.class.getName(), shadowOf(UCActivity.getInstance()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnTheLauncherAsksToExit() {
		UCActivity launcher = UCActivity.getInstance();
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, game.isAllreadyQuit());
	}
}
