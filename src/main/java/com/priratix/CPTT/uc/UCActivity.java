/*
 * Starts an Android game through UCGameSdk and connects its events to the game's other activities.
 * On creation it registers an event receiver, initializes UCGameSdk with a fixed game id in
 * landscape, then initializes NGASDK. Events from the SDK drive navigation: a successful init
 * opens JSActivity after a pause, exit events quit through JSActivity or return to it, and pay
 * results go to PayActivity. buyCoin builds the payment parameters from JSActivity's pay value
 * type and buy type. The back key and a quit flag seen on resume both lead into the SDK exit flow.
 */
package com.priratix.CPTT.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;

public class UCActivity extends Activity {
	private int m_iBuySN = 0;
	public UCActivity() {
		// Each new instance overwrites the static field, so getInstance returns the most recently
		// constructed activity.
		mCurrActivity=this;
	}
	public static UCActivity mCurrActivity=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCompat.checkSelfPermission(getBaseContext(), "aa");
		super.onCreate(savedInstanceState);
		// Registered before initSdk so the receiver is already in place for the init result
		// events.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		Intent intent = getIntent();
		// When an existing task is only brought forward, this instance closes without running SDK
		// initialization again.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			// 创建游戏参数对象
			ParamInfo gameParamInfo = new ParamInfo();
			gameParamInfo.setGameId(833221);
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
			// 创建SDKParams，用来存储初始化所需要的参数信息
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameParamInfo);
			try {
				// A failure here is only printed, and the NGASDK initialization below still runs.
				UCGameSdk.defaultSdk().initSdk(this, sdkParams);
			} catch (Exception e) {
				e.printStackTrace();
			} // 初始化sdk
			// Both callbacks are empty, so the outcome of the NGASDK init is ignored.
			initBDSdk(UCActivity.this, new NGASDK.InitCallback() {
				@Override
				public void success() {

				}

				@Override
				public void fail(Throwable t) {
				}
			});

		}
	}


	protected void initBDSdk(Activity activity, NGASDK.InitCallback callback) {
		NGASDK ngasdk = NGASDKFactory.getNGASDK();

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("appId", "YOUR_NGA_APP_ID");
		param.put("debugMode", false);

		ngasdk.init(activity, param, callback);
	}

	private SDKEventReceiver receiver = new SDKEventReceiver() {
		/**
		 * 退出确认框点击确定按钮会触发该事件
		 */
		@Subscribe(event = 15)
		private void onExit(String msg) {
			// The game is quit and JSActivity reopened only when a JSActivity instance exists;
			// otherwise the event has no effect.
			if(JSActivity.getInstance()!=null) {
				JSActivity.getInstance().quitGame();
				Intent intent = new Intent();
				intent.setClass(UCActivity.this, JSActivity.class);
				startActivity(intent);
			}
		}

		/**
		 * 退出确认框点击取消或者关闭按钮会触发该事件
		 */
		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			Intent intent = new Intent();
			intent.setClass(UCActivity.this, JSActivity.class);
			startActivity(intent);
		}

		/**
		 * 登录成功事件的触发
		 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
		}

		/**
		 * 登录失败事件的触发
		 */
		@Subscribe(event = 5)
		private void onLoginFailed(String sid) {
		}

		/**
		 * 初始化成功
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			try {
				// Pauses the calling thread for one second before opening JSActivity.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent i=new Intent();
			i.setClass(UCActivity.this,JSActivity.class);
			startActivity(i);
		}

		/**
		 * 初始化失败
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			if (TextUtils.isEmpty(msg)) {
			}
			// Uses the static instance as the Toast context, and shows the message whatever msg
			// holds.
			Toast.makeText(UCActivity.mCurrActivity, "初始化失败，请退出并确认网络已连接，再重新启动。", Toast.LENGTH_LONG).show();
		}

		/**
		 * 充值成功
		 */
		@Subscribe(event = 7)
		private void onPaySucc(Bundle bundle) {
			bundle.putString("result", "00");
			// Success sends 0 as the second argument; the failure event and a pay call that throws
			// both send 1.
			PayActivity.getInstance().NotifyMsgSend(4391,0);
		}

		/**
		 * 充值失败
		 */
		@Subscribe(event = 8)
		private void onPayFail(String msg) {
			PayActivity.getInstance().NotifyMsgSend(4391,1);
		}

		@Subscribe(event = 20)
		private void onExecutePrivilegeSucc(String sid) {

		}

		@Subscribe(event = 21)
		private void onExecutePrivilegeFailed(String msg) {

		}

	};

	@Override
	public void onResume() {
		super.onResume();
		if(JSActivity.getInstance()!=null) {
			if (JSActivity.getInstance().isQuitKeySet()) {
				exit();
			}
		}
	}

	/**
	 * If the SDK exit call throws, the game is quit directly through JSActivity when one exists.
	 */
	public void exit() {
		try {
			UCGameSdk.defaultSdk().exit(this, null);
		}  catch (Exception e) {
			if(JSActivity.getInstance()!=null) {
				JSActivity.getInstance().quitGame();
			}
		}
	}

	public static UCActivity getInstance() {
		return mCurrActivity;
	}
	/**
	 * Does nothing, and reports nothing to PayActivity, when no JSActivity instance exists. The
	 * product and amount come from a table: pay value type 0, 1 or any other value picks one of
	 * three rows, and buy type 1, 2 or any other value picks the column. For example, type 1 with
	 * buy type 2 gives 10500金币 at "10". Amounts are passed as strings.
	 */
	public void buyCoin() {
		if(JSActivity.getInstance()!=null) {
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("app_name", "小明抓小偷");
			if (JSActivity.getInstance().GetPayValueType() == 0) {
				if (1 == JSActivity.getInstance().getBuyType()) {
					sdkParams.put("product_name", "5000金币");
					sdkParams.put("order_amount", "9");
				} else if (2 == JSActivity.getInstance().getBuyType()) {
					sdkParams.put("product_name", "10500金币");
					sdkParams.put("order_amount", "14");
				} else {
					sdkParams.put("product_name", "16000金币");
					sdkParams.put("order_amount", "19");
				}
			} else if (1 == JSActivity.getInstance().GetPayValueType()) {
				if (1 == JSActivity.getInstance().getBuyType()) {
					sdkParams.put("product_name", "5000金币");
					sdkParams.put("order_amount", "7");
				} else if (2 == JSActivity.getInstance().getBuyType()) {
					sdkParams.put("product_name", "10500金币");
					sdkParams.put("order_amount", "10");
				} else {
					sdkParams.put("product_name", "16000金币");
					sdkParams.put("order_amount", "15");
				}
			} else {
				if (1 == JSActivity.getInstance().getBuyType()) {
					sdkParams.put("product_name", "5000金币");
					sdkParams.put("order_amount", "1");
				} else if (2 == JSActivity.getInstance().getBuyType()) {
					sdkParams.put("product_name", "10500金币");
					sdkParams.put("order_amount", "2");
				} else {
					// Only this last case sells a different product from the same column in the
					// other rows.
					sdkParams.put("product_name", "30000电子弹");
					sdkParams.put("order_amount", "10");
				}
			}
			try {
				UCGameSdk.defaultSdk().pay(this, sdkParams);
			} catch (Exception e) {
				PayActivity.getInstance().NotifyMsgSend(4391,1);
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			// Returning true consumes the back key, so the activity is not finished by default;
			// closing goes through the SDK exit flow.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
