/*
 * Lets the user type a redemption code, checks it over HTTP on a background thread, and reports
 * the outcome to JSActivity when the screen is destroyed. button1 shows the progress window and
 * starts run(), which calls CheckSNCode; button2 cancels. Results are posted as message 4647 with
 * a type code through NotifyMsgSend. The handler hides the progress window, records iBuyResult (1,
 * 2 or 3 for the three valid responses), shows a toast and finishes the screen. An invalid code is
 * the exception: the screen stays open so the user can try again.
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
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SNCodeActivity extends Activity implements Runnable,View.OnClickListener{
	/**
	 * Set by the constructor; the handler finishes the screen through getInstance.
	 */
	public static SNCodeActivity mSNCodeActivity = null;

	private Thread mThread;
    private int iLoginResult = 0 ;
    private int iBuyResult = 0;
 
    MyHandler myHandler = null;
    boolean	m_bInit = false;

    private static class MyHandler extends Handler{

    }
    public SNCodeActivity() {
    	mSNCodeActivity = this;
    }

    
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Sets the layout and click listeners; myHandler is assigned later in this method, before
        // any click can be delivered.
        InitLoginView();

        myHandler = new MyHandler()
        {
            public void handleMessage(Message msg)
            {
                Bundle bd = msg.getData();
                int iType = bd.getInt("upper"); //获取Message对象msg中
                
                switch (msg.what)
                {
                case 4647:
                	// Hidden for every result type, so that the progress window onClick showed
                	// never outlives the check.
                	findViewById(R.id.inputwindow).setVisibility(View.INVISIBLE);
                	switch(iType){
                	case 0://completed
                	case 3:
                	case 4:
                		// Maps response types to reward levels: 0→1, 3→2 and 4→3. For example, a
                		// body containing "presentpkt good 2" gives type 3, so iBuyResult is 2.
                		if(0 == iType)
                			iBuyResult = 1;
                		else if(3 == iType)
                			iBuyResult = 2;
                		else if(4 == iType)
                			iBuyResult = 3;
                		JSActivity.getInstance().showToastTips("兑换码有效");
                		SNCodeActivity.getInstance().finish();
                		break;
                	case 1://取消兑换
                		JSActivity.getInstance().showToastTips("您取消兑换");
                		SNCodeActivity.getInstance().finish();
                		break;
                	// Does not finish, so the user can edit the code and press button1 again; the
                	// progress window is already hidden above.
                	case 2://失败
                		JSActivity.getInstance().showToastTips("兑换码无效");
                		break;	
                	
                	}
                	break;
                default:
                    break;
                }

            }
        };
    }

    /**
     * Runs off the main thread. Any exception, such as a timeout, an unreachable host or an
     * encoding error, is reported as type 2, the same as an invalid code.
     */
    public void run() {
		try {
			CheckSNCode();
		} catch(Exception e){
			NotifyMsgSend(4647, 2);
		}
	}

    // 重写onDestroy方法
    protected void onDestroy() {
    	super.onDestroy();
    	// A screen closed without a valid code reports -1 to setTradeResult.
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


    
    private void InitLoginView(){
		setContentView(R.layout.presentpkt);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
	}
    
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.button1){
			// The progress window shows while the check runs; its result hides it.
			findViewById(R.id.inputwindow).setVisibility(View.VISIBLE);
        	// Each press of button1 starts a new thread that performs one check.
        	mThread = new Thread(this, "setting checksncode");  
    		mThread.start();
		}
		else if(view.getId() == R.id.button2){
			NotifyMsgSend(4647, 1);
		}
	}
	
	public void CheckSNCode() throws Exception{
		EditText	eT = findViewById(R.id.editText1);
		
		// The base address comes from the system property "sncode.url" if it is set, otherwise
		// from the default; the typed code is URL-encoded as UTF-8 and appended.
		final String strURL = System.getProperty("sncode.url", "http://203.0.113.10:35271/Default.aspx?id=") + URLEncoder.encode(eT.getText().toString(), "UTF-8");
		URL url = new URL(strURL);
		
		HttpURLConnection httpConn =(HttpURLConnection) url.openConnection();
		// Connecting or reading that takes longer than 2 s throws, which run turns into type 2.
		httpConn.setConnectTimeout(2000); 
		httpConn.setReadTimeout(2000);
		// The response body is decoded as gb2312.
		InputStreamReader input = new InputStreamReader(
				httpConn.getInputStream(), "gb2312");
		BufferedReader bufReader = new BufferedReader(input);
		StringBuilder contentBuf = new StringBuilder();
		try {
			// readLine drops line breaks, so the body is joined into one string before the markers
			// are searched for.
			while (true) {
				String line = bufReader.readLine();
				if (line == null)
					break;
				contentBuf.append(line);
			}
		} finally {
			bufReader.close();
		}
		String buf = contentBuf.toString();
		// Markers are tested in the order 1, 2, 3. Because the test is "> 0", a marker must start
		// after the first character; a body that begins with a marker falls through to type 2.
		if(buf.indexOf("presentpkt good 1") > 0){
			NotifyMsgSend(4647, 0);
		}
		else if(buf.indexOf("presentpkt good 2") > 0){
			NotifyMsgSend(4647, 3);
		}
		else if(buf.indexOf("presentpkt good 3") > 0){
			NotifyMsgSend(4647, 4);
		}
		else
			NotifyMsgSend(4647, 2);
	}
	
	public static SNCodeActivity getInstance(){
		return mSNCodeActivity;
	}
}
