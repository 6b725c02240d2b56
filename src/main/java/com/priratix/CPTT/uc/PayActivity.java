/*
 * A full-screen landscape screen that starts a coin purchase through UCActivity and reports the
 * outcome to JSActivity when the screen is destroyed. Results are posted as message 4391 with a
 * type code through NotifyMsgSend. The handler shows a toast and records iBuyResult. For most
 * codes it also calls FinishDelay, which starts a thread that sleeps 4 seconds and then posts 4392
 * to close the screen. onCreate builds myHandler before calling rechargeCoin. getOperatorType maps
 * the SIM's MCC and MNC to carrier number 1, 2 or 3, or to -1.
 */
package com.priratix.CPTT.uc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

/**
 * 支付界面
 * 
 *
 */
public class PayActivity extends Activity implements Runnable {
	/**
	 * Set by the constructor; the handler finishes the screen through getInstance.
	 */
	public static PayActivity mPayActivity = null;
    MyHandler myHandler = null;
    /**
     * Never changed here, so 0 is always sent as the login result.
     */
    private int iLoginResult = 0 ;
    private int iBuyResult = 0;
    private Thread mThread = null;
    private boolean	init = false;
    
    private static class MyHandler extends Handler{
    }
    
	public PayActivity() {
		mPayActivity = this;
	}
    
    protected void onCreate(Bundle savedInstanceState) {
        // Landscape and full screen are requested before super.onCreate and setContentView, as
        // window features must be set before content.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        myHandler = new MyHandler()
        {
            public void handleMessage(Message msg)
            {
                Bundle bd = msg.getData();
                int iType = bd.getInt("upper"); //获取Message对象msg中
                
                switch (msg.what)
                {
                // Type 0 is success (1); types 1, 2 and 4 are failures (-1). Type 3 also sets -1
                // but does not call FinishDelay, so the screen stays open after its toast.
                case 4391:
                	switch(iType){
                	case 0:
                		JSActivity.getInstance().showToastTips("支付成功");
                        iBuyResult = 1;
                        FinishDelay();
                		break;
                	case 1:
                		JSActivity.getInstance().showToastTips("支付失败，请检查联网状态。");
                        iBuyResult = -1;
                        FinishDelay();
                		break;
                	case 2:
                		JSActivity.getInstance().showToastTips("您取消支付");
                        iBuyResult = -1;
                        FinishDelay();
                		break;
                	case 3:
                		JSActivity.getInstance().showToastTips("登录票据过期，请重新登录。");
                        iBuyResult = -1;
                		break;
                	case 4:
                		JSActivity.getInstance().showToastTips("打开了多个支付应用，请退出重新支付。");
                		iBuyResult = -1;
                        FinishDelay();
                		break;
                	}
                	break;
                // Posted by run after its delay, so finish happens on the handler's thread.
                case 4392:
                	PayActivity.getInstance().finish();
                	break;
                default:
                    break;
                }
            }
        };
        InitLoginView();
        rechargeCoin();
	}
	
	protected void onResume() {
		// Re-applies landscape on every resume in case the orientation was changed while paused.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}
	
	// 重写onDestroy方法
    protected void onDestroy() {
    	super.onDestroy();
    	// A purchase that never reported a result counts as a failure: 0 becomes -1 before being
    	// passed to setTradeResult.
    	if(iBuyResult == 0)
    		iBuyResult = -1;
        JSActivity.getInstance().setTradeResult(iLoginResult, iBuyResult);
    }
    
	public static PayActivity getInstance(){
		return mPayActivity;
	}
	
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
	
	private void InitLoginView(){

	}
	
    private void rechargeCoin(){
    	UCActivity.getInstance().buyCoin();
    }
    
    /**
     * Each call starts a new thread running run(), which keeps the toast readable for about 4 s
     * before the finish message is sent.
     */
    private void FinishDelay(){
    	mThread = new Thread(this, "finishdelay");  
		mThread.start();
    }

	@Override
	public void run() {
		try {              
            // An interruption is only logged; the code falls through, so the finish message is
            // still posted.
            Thread.sleep(4000);              
        } catch (InterruptedException e) {                  
            e.printStackTrace();
        }
    	NotifyMsgSend(4392, 0);
	}
	
	/**
	 * Carrier 1 picks one of two codes at random: nextInt(2) yields 0 or 1, and 1 selects the
	 * first. Carriers 2 and 3 each get a fixed code, and -1 or any other value leaves code as
	 * initialised.
	 */
	private String getPaycode(Context ctx){
		String code = "";
		int type = getOperatorType(ctx);
		switch(type){
			case 1:
				Random rd = new Random();
				int iRd = rd.nextInt(2);
				if(iRd > 0)
					code = "YOUR_MM_PAYCODE";
				else
					code = "002";
				break;
			case 2:
				code = "001";
				break;
			case 3:
				code = "YOUR_TELECOM_PAYCODE";
				break;
		}
		return code;
	}
	
	/**
	 * Uses the first five digits of the IMSI (3-digit MCC plus 2-digit MNC) and falls back to
	 * getSimOperator when the IMSI is empty. For example, "46001…" gives 46001, which maps to 2.
	 * Unknown codes, a short IMSI (substring throws), non-numeric text or a refused permission all
	 * leave -1.
	 */
	public static int getOperatorType(Context ctx) {
		int ret = -1;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx
					.getSystemService(TELEPHONY_SERVICE);
			String mccmnc = null;

			String imsi = telephonyManager.getSubscriberId();

			if (TextUtils.isEmpty(imsi))
				mccmnc = telephonyManager.getSimOperator();
			else
				mccmnc = imsi.substring(0, 5);

			if (!TextUtils.isEmpty(mccmnc)) {
				switch (Integer.valueOf(mccmnc)) {
				case 46000: // 中国移动GSM
				case 46002: // 中国移动GSM
				case 46007: // 中国移动GSM
				case 46008: // 中国移动GSM
				case 46020: // 中国移动GSM
					ret = 1;
					break;
				case 46001: // 中国联通GSM
				case 46006: // 中国联通WCDMA
				case 46009: // 中国联通GSM
					ret = 2;
					break;
				case 46003: // 中国电信所占用
				case 46005: // 中国电信CDMA
				case 46011: // 中国电信FDD-LTE
					ret = 3;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
