/*
 * Stand-in for the channel SDK's entry point (sign-in, billing, exit dialog); the real SDK is not here.
 * Events reach the registered receiver's methods marked @Subscribe(event = N). initSdk answers
 * event 1 (init succeeded), exit answers event 15 (the player confirmed the exit dialog), and pay
 * logs the order and answers unpaid, event 8. Other events (7 paid, 16 exit cancelled, 2 init
 * failed) are delivered by test code through deliver.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;

public class UCGameSdk {
	public static final String TAG = "UCGameSdk";
	private static final UCGameSdk sSdk = new UCGameSdk();
	private SDKEventReceiver mReceiver;

	public static UCGameSdk defaultSdk() {
		return sSdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		mReceiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) {
		Log.i(TAG, "initSdk " + params);
		deliver(1, null);
	}

	public void pay(Activity activity, SDKParams params) {
		Log.i(TAG, "pay " + params);
		deliver(8, "unpaid");
	}

	public void exit(Activity activity, SDKParams params) {
		deliver(15, "exit confirmed");
	}

	/** Calls each method of the receiver that subscribes to the event, with the argument if it takes one. */
	public void deliver(int event, Object arg) {
		if (mReceiver == null)
			return;
		for (Method method : mReceiver.getClass().getDeclaredMethods()) {
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe == null || subscribe.event() != event)
				continue;
			method.setAccessible(true);
			try {
				if (method.getParameterTypes().length == 0)
					method.invoke(mReceiver);
				else
					method.invoke(mReceiver, arg);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
