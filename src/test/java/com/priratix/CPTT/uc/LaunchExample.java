package com.priratix.CPTT.uc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, run by the README's start command: with the game servers' stand-in on loopback,
 * it launches the manifest's launcher activity, builds the game screen that it starts, and prints
 * what the app showed and what it started.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
	@Test
	public void start() throws Exception {
		GameRun.useStandInServers();
		System.out.println("settings from " + System.getProperty("settings.url"));
		JSActivity game = GameRun.launch();
		System.out.println("UCActivity started " + game.getClass().getSimpleName());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("settings: ads=" + game.getADSsetting() + ", pay value type=" + game.GetPayValueType()
				+ ", share url=" + game.m_strShareUrl + ", NDK start flag=" + game.getNDKStartFlags());
	}
}
