/*
 * Shows a rewarded video ad in a full-screen landscape screen and reports to JSActivity, when the
 * screen is destroyed, whether the reward was earned. The ad SDK callbacks in mAdListener, and the
 * load-failure path in onCreate, post a type code under message 4647 through NotifyMsgSend.
 * myHandler reacts to each code: it shows a toast, records the reward, shows the ad once it is
 * ready, or finishes the activity. onCreate must build myHandler before showRewardVideoAds runs,
 * because that call posts a message straight away. iBuyResult is the shared outcome: it becomes 1
 * on completion and is turned to -1 in onDestroy if it is still 0.
 */
package com.priratix.CPTT.uc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

/**
 * 广告界面
 * 
 *
 */
public class AdvertiseActivity extends BaseActivity {
	/**
	 * Set by the constructor to the most recently constructed instance; the handler finishes the
	 * screen through getInstance, which returns this reference.
	 */
	public static AdvertiseActivity mAdvertiseActivity = null;

    /**
     * Never changed in this class, so setTradeResult always receives 0 as the login result.
     */
    private int iLoginResult = 0 ;
    private int iBuyResult = 0;

    private boolean bAdsHit = false;
    ProgressBar	loadProgress;
    MyHandler myHandler = null;

    private static class MyHandler extends Handler{
    }
    
    public AdvertiseActivity() {
    	mAdvertiseActivity = this;
    }

    protected void onCreate(Bundle savedInstanceState) {
    	
        // The orientation and the no-title feature are requested before super.onCreate and before
        // InitLoginView sets the content view, since a window feature must be requested before
        // content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        myHandler = new MyHandler()
        {
            public void handleMessage(Message msg)
            {
                Bundle bd = msg.getData();
                int iType = bd.getInt("upper"); //获取Message对象msg中
                
                // Type code 6, posted by onShowAd and onRequestAd, matches no inner case and so
                // has no effect.
                switch (msg.what)
                {
                case 4647:
                	switch(iType){
                	// Only records the reward; the screen stays open until onCloseAd posts type 4.
                	case 0://completed
                		iBuyResult = 1;
                		JSActivity.getInstance().showToastTips("已经获取了奖励！");
                		break;
                	case 1://取消广告
                		JSActivity.getInstance().showToastTips("您取消奖励。");
                		AdvertiseActivity.getInstance().finish();
                		break;
                	case 2://失败
                		JSActivity.getInstance().showToastTips("出错了，请从新获取。");
                		AdvertiseActivity.getInstance().finish();
                		break;	
                	case 3://开始请求广告
                		JSActivity.getInstance().showToastTips("奖励马上来到。");
                		break;
                	case 4:	//advertise complete
                		
                		AdvertiseActivity.getInstance().finish();
                		break;
                	// Posted by onReadyAd after mController is assigned. Because myHandler was
                	// created in onCreate, showAd runs on the main thread.
                	case 5:	//ads ready
                		mController.showAd();
                		break;
                	}
                	break;
                default:
                    break;
                }

            }
        };
        // Sets the layout and shows loadProgress before loading starts, since onReadyAd later
        // hides loadProgress.
        InitLoginView();
        // Any exception while building or loading the ad is reported as type 2, which shows a
        // toast and finishes the screen.
        try{
        	showRewardVideoAds(this);
        }catch(Exception e){
          e.printStackTrace();
          NotifyMsgSend(4647, 2);
        }
    }
    
    // 重写onDestroy方法
    protected void onDestroy() {
    	super.onDestroy();
    	// Maps "no result" to -1, so the caller sees 1 for an earned reward and -1 otherwise; for
    	// example, a cancelled ad leaves iBuyResult at 0, and -1 is sent.
    	if(iBuyResult == 0)
    		iBuyResult = -1;
        JSActivity.getInstance().setTradeResult(iLoginResult, iBuyResult);
    }
    
    /**
     * Packs iType under the key "upper", which handleMessage reads back. This lets SDK callbacks
     * on any thread have their effects run on the thread that created myHandler.
     */
    public void NotifyMsgSend(int iMsgCode,int iType){
    	Message msg = new Message();
    	//设置消息值
        msg.what = iMsgCode;
        //创建Bundel对象，Bundle相当于一个Map
        Bundle bd = new Bundle();
        //添加消息，相当于Map添加元素
        bd.putInt("upper", iType);
        //把消息添加到Message对象中
        msg.setData(bd);
        //发送消息
        myHandler.sendMessage(msg);
    }
    
	/**
	 * 显示激励视频广告
	 */
	public void showRewardVideoAds(Activity activity) {
		// Posts type 3 first, so the "coming soon" toast appears before the load. loadAd returns
		// before the ad is ready; the outcome arrives through mAdListener.
		NotifyMsgSend(4647, 3);
		// 1：配置广告信息,传入当前Activity，广告位ID
		NGAVideoProperties properties = new NGAVideoProperties(activity, "YOUR_APP_ID", "YOUR_VIDEO_POS_ID");
		
		// 2：设置广告监听器
		properties.setListener(mAdListener);
		
		// 3:创建ngasdk对象
		NGASDK ngasdk = NGASDKFactory.getNGASDK();

		// 4:加载广告，onReadyAd()回调后即可显示广告
		ngasdk.loadAd(properties);
	}
	
	/**
	 * Assigned in onReadyAd and cleared in onCloseAd; case 5 of the handler uses it to show the
	 * ad.
	 */
	private NGAVideoController mController;
	
	/**
	 * 视频播放的监听类
	 */
	NGAVideoListener mAdListener = new NGAVideoListener() {
		@Override
		public void onShowAd() {
			NotifyMsgSend(4647, 6);
		}

		@Override
		public void onClickAd() {
		}

		@Override
		public void onCloseAd() {
			 // If the completion message has already been handled, iBuyResult is 1 and type 4
			 // finishes the screen quietly; otherwise type 1 reports a cancellation.
			 mController = null;//广告关闭按钮被点击时这里要将mController置为null

			if(1 != iBuyResult)
				NotifyMsgSend(4647, 1);
			else
				NotifyMsgSend(4647, 4);
		}

		@Override
		public void onErrorAd(int errorCode, String msg) {
			NotifyMsgSend(4647, 2);
		}

		@Override
		public void onRequestAd() {
			NotifyMsgSend(4647, 6);
		}

		@Override
		public <T extends NGAdController> void onReadyAd(T t) {
			// The SDK hands over the controller as a generic NGAdController; it is cast so that
			// case 5 can call showAd.
			mController = (NGAVideoController) t;
			loadProgress.setVisibility(View.INVISIBLE);
			NotifyMsgSend(4647, 5);
		}
		@Override
		public void onCompletedAd() {
			NotifyMsgSend(4647, 0);
		}
	};
	private void InitLoginView(){
		this.setContentView(R.layout.login);
		loadProgress = findViewById(R.id.progressBar1);
		loadProgress.setVisibility(View.VISIBLE);
	}
	public static AdvertiseActivity getInstance(){
		return mAdvertiseActivity;
	}
}
