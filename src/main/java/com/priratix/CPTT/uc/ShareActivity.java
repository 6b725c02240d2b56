/*
 * Opens a share dialog with text chosen at random from JSActivity's arrays, and reports to
 * JSActivity, when the screen is destroyed, whether sharing succeeded. onCreate builds myHandler
 * and then starts a thread that waits 3 s and posts 4646. The handler answers that message by
 * calling setShareContent once, guarded by m_bInit and isFinishing. The share SDK calls
 * onComplete, onCancel or onError, which post 4647 with 0, 1 or 2. Each of these shows a toast and
 * finishes the screen; only 0 sets iBuyResult to 1. The back key finishes the screen at once.
 */
package com.priratix.CPTT.uc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;
import java.util.Random;

/**
 * 分享界面
 * 
 *
 */
public class ShareActivity extends Activity  implements PlatformActionListener, Runnable {
	/**
	 * Set by the constructor; the handler and onKeyDown finish the screen through getInstance.
	 */
	public static ShareActivity mShareActivity = null;
    private Thread mThread;
    private int iLoginResult = 0 ;
    private int iBuyResult = 0;

    MyHandler myHandler = null;
    /**
     * Set the first time the dialog is built, so that a repeated 4646 message cannot open a second
     * dialog.
     */
    boolean	m_bInit = false;
    
    private static class MyHandler extends Handler{
    }
    
	public ShareActivity() {
		mShareActivity = this;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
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
                case 4647:
                	switch(iType){
                	case 0:
                		iBuyResult = 1;
                		JSActivity.getInstance().showToastTips("分享成功");
                		ShareActivity.getInstance().finish();
                		break;
                	case 1:
                		JSActivity.getInstance().showToastTips("您取消分享");
                		ShareActivity.getInstance().finish();
                		break;
                	case 2:
                		JSActivity.getInstance().showToastTips("分享失败");
                		ShareActivity.getInstance().finish();
                		break;
                	}
                	break;
                case 4646:
                	switch(iType){
                	case 0:
                		// isFinishing skips the dialog if the user pressed back during the 3 s
                		// delay.
                		if(!m_bInit && !isFinishing()){
                			m_bInit = true;
                			setShareContent();
                		}
                		break;
                	}
                	break;
                default:
                    break;
                }
            }
        };
		// Started only after myHandler is assigned, because run posts through myHandler.
		mThread = new Thread(this, "setting share");                
		mThread.start();
		InitLoginView();
	}

	// 重写onDestroy方法
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancelling, failing or leaving early all report -1.
    	if(iBuyResult == 0)
    		iBuyResult = -1;
        JSActivity.getInstance().setTradeResult(iLoginResult, iBuyResult);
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
	
    public void run() {
		try {              
            // An interruption is only logged; the code falls through, so the dialog message is
            // still posted.
            Thread.sleep(3000);              
        } catch (InterruptedException e) {                  
            e.printStackTrace();
        }
    	NotifyMsgSend(4646, 0);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		NotifyMsgSend(4647, 1);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		NotifyMsgSend(4647, 0);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		NotifyMsgSend(4647, 2);
	}
	
	private void setShareContent(){
		Random rd = new Random();
		// nextInt() % 3 lies between -2 and 2, and negation brings it into 0..2. For example, -7 %
		// 3 = -1, which gives index 1. The title, text and comment arrays therefore need at least
		// 3 entries.
		int iRanSelect = rd.nextInt()%3;
		
		if(iRanSelect < 0)
			iRanSelect = -iRanSelect;
		OnekeyShare oks = new OnekeyShare();
		 oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(JSActivity.getInstance().m_strShareTitle[iRanSelect]);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(JSActivity.getInstance().m_strShareUrl);
		// text是分享文本
		oks.setText(JSActivity.getInstance().m_strShareText[iRanSelect]);
		// The image is expected as biaoti.png in the app-specific external files directory.
		oks.setImagePath(this.getExternalFilesDir("").getPath()+"/biaoti.png");
		oks.setUrl(JSActivity.getInstance().m_strShareUrl);
		// comment是我对这条分享的评论
		oks.setComment(JSActivity.getInstance().m_strShareComment[iRanSelect]);
		// site是分享此内容的网站名称
		oks.setSite("小明抓小偷官网");
		oks.setSiteUrl(JSActivity.getInstance().m_strShareUrl);
		// 启动分享GUI
		oks.setCallback(this);
		oks.show(this);
	}
	
	private void InitLoginView(){
	}
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	// Back finishes the screen without a share result, so onDestroy turns iBuyResult 0 into
    	// -1.
    	if(KeyEvent.KEYCODE_BACK==keyCode){
    		getInstance().finish();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	public static ShareActivity getInstance(){
		return mShareActivity;
	}
}
