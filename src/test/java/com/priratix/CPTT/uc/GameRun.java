package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import gameservers.GameServers;

/**
 * Runs the app as the launcher and the native game do, against the game servers' stand-in on
 * loopback. The tests that extend it start with the game screen launched.
 */
public abstract class GameRun {
	protected JSActivity game;

	@Before
	public void launchGame() throws IOException {
		useStandInServers();
		game = launch();
	}

	private static HttpServer sServers;
	private static HttpServer sSettingsBody;
	private static volatile String sBody;

	/** Points the app's settings and code URLs at the servers' stand-in. */
	static void useStandInServers() throws IOException {
		if (sServers == null)
			sServers = GameServers.start(0);
		System.setProperty("settings.url", GameServers.settingsUrl(sServers));
		System.setProperty("sncode.url", GameServers.codeUrl(sServers));
	}

	/** Points the settings URL at a server that sends this body, for the parsing rules. */
	static void serveSettings(String body) throws IOException {
		sBody = body;
		if (sSettingsBody == null) {
			sSettingsBody = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			sSettingsBody.createContext("/", exchange -> GameServers.send(exchange, sBody));
			sSettingsBody.start();
		}
		System.setProperty("settings.url", "http://127.0.0.1:" + sSettingsBody.getAddress().getPort() + "/");
	}

	/** Starts the manifest's launcher activity as the home screen does, and the game screen that it starts. */
	static JSActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(UCActivity.class.getName(), main.getComponent().getClassName());
		UCActivity launcher = Robolectric.buildActivity(UCActivity.class, main).setup().get();
		return open(launcher, JSActivity.class).get();
	}

	/** Builds the screen that the activity started last, checking that it is of the type. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper, while the app's own threads work, until the condition holds. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
