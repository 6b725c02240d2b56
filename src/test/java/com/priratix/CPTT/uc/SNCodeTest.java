/*
 * Tests the code-redemption screen. The check of a code runs off the main thread, against the URL
 * in sncode.url. Valid codes give packs 1 to 3 through fnGetBuyFlags. An unknown code or a silent
 * server keeps the screen open, and cancel closes it with the flag at -1.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SNCodeTest extends GameRun {
	/**
	 * Types the code, taps the check button and requires the tap to return within a second with
	 * the progress view shown. The check must therefore run off the main thread, and idleUntil
	 * then waits for the view to hide.
	 */
	private static void redeem(SNCodeActivity screen, String code) throws Exception {
		((EditText) screen.findViewById(R.id.editText1)).setText(code);
		View progress = screen.findViewById(R.id.inputwindow);
		long start = System.currentTimeMillis();
		screen.findViewById(R.id.button1).performClick();
		assertTrue("the check held the screen", System.currentTimeMillis() - start < 1000);
		assertEquals(View.VISIBLE, progress.getVisibility());
		idleUntil(() -> progress.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void validCodesGiveTheirPacks() throws Exception {
		String[] codes = {"GIFT-ONE", "GIFT-TWO", "GIFT-THREE"};
		// Pack n uses codes[n - 1], so GIFT-TWO is expected to give pack 2.
		for (int pack = 1; pack <= 3; pack++) {
			// Each pass needs its own request and screen, because the previous screen finished.
			game.SNCodeRequest();
			assertEquals(6, game.getBuyType());
			ActivityController<SNCodeActivity> screen = open(game, SNCodeActivity.class);
			redeem(screen.get(), codes[pack - 1]);
			assertEquals("兑换码有效", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.get().isFinishing());
			screen.pause().stop().destroy();
			assertEquals(pack, game.fnGetBuyFlags());
		}
	}

	@Test
	public void unknownCodeOrSilentServerKeepsTheScreenAndCancelEndsIt() throws Exception {
		game.SNCodeRequest();
		ActivityController<SNCodeActivity> screen = open(game, SNCodeActivity.class);
		redeem(screen.get(), "NOT-A-CODE");
		assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.get().isFinishing());

		// a server that never answers keeps the screen responsive until the read times out
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The socket's backlog accepts the connection, but nothing ever reads or answers it.
			// The request hangs until the app's read timeout, and the code then counts as invalid.
			System.setProperty("sncode.url", "http://127.0.0.1:" + silent.getLocalPort() + "/Default.aspx?id=");
			// Both attempts give the same toast text, so the reset makes sure the text read below
			// comes from this attempt.
			ShadowToast.reset();
			redeem(screen.get(), "GIFT-ONE");
			assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.get().isFinishing());
		}

		// button2 cancels: the screen finishes with the cancel toast and the reward flag stays -1.
		screen.get().findViewById(R.id.button2).performClick();
		idleUntil(() -> screen.get().isFinishing());
		assertEquals("您取消兑换", ShadowToast.getTextOfLatestToast());
		screen.pause().stop().destroy();
		assertEquals(-1, game.fnGetBuyFlags());
	}
}
