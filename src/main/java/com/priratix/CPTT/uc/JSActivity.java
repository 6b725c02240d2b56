/*
 * Hosts the game's native code as a NativeActivity and answers it through getters, flag setters
 * and show* methods, reached through getInstance. onCreate starts a worker thread (run) that
 * downloads a settings text and overwrites the tuning fields, then waits up to 4 s for it under
 * tlock and tCondition before returning. A field whose key is missing, or every field when the
 * download fails, keeps its declared default. The show* methods pack a code and one or two ints
 * into a Message, and handleMessage shows the matching toast on the thread that created myHandler
 * in onCreate. Purchase, share, advert and code requests record a buy type and start a separate
 * activity, while setTradeResult and the flag setters store results that the getters then report.
 */
package com.priratix.CPTT.uc;

import android.app.ActivityManager;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements Runnable so the activity itself is the body of the settings thread; run and onCreate
 * share tlock, tCondition and the settings fields.
 */
public class JSActivity extends NativeActivity implements Runnable {
	
	public static final String TAG = JSActivity.class.toString();
	
	/**
	 * Set in onCreate; IncSoundVolume and DecSoundVolume use it, so they need onCreate to have run
	 * first.
	 */
	AudioManager mAudioManager;
	/**
	 * Created in onCreate; every show* method and showToastTips send through it, so calling them
	 * before onCreate would hit null.
	 */
	Handler myHandler=null;
	
	static{
		// Loaded once when the class initialises, so both libraries are already in the process
		// before onCreate runs.
		System.loadLibrary("fmodex");
		System.loadLibrary("stlport_shared");
	}
	public  static JSActivity mCurrActivity = null;
	public JSActivity(){
   		super();
   		// Each construction replaces the static reference, so getInstance and the toasts in
   		// handleMessage use the most recently constructed activity.
   		mCurrActivity = JSActivity.this;
	}
	
	/**
	 * Empty; onCreate subclasses it anonymously to supply handleMessage.
	 */
	private static class MyHandler extends Handler{
		
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		JSActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mAudioManager = (AudioManager)JSActivity.this.getSystemService(Context.AUDIO_SERVICE);
		// The no-argument Handler binds to the looper of the calling thread, here the main thread,
		// so toasts run on the UI thread whichever thread called a show* method.
		myHandler=new MyHandler(){
			
			public void handleMessage(Message msg){
				// Each what code pairs with one sender: 4387 showCoinConsume, 4388
				// showBusinessInform, 4389 showUnlockInform, 4390 showCoinPresent, 4391
				// showUnexceptInform; any other code shows nothing.
				if(msg.what==4387){
					Toast.makeText(mCurrActivity, 
							"您购买了"+String.valueOf(msg.getData().getInt("upper"))+"个金币！", Toast.LENGTH_LONG).show();
				}
				else if(msg.what==4388){
					// For 4388, "upper" selects the message and "down" carries the count or rank
					// that some types print; type 7, type 6, type 8 and any value above 17 show
					// nothing.
					int iType=msg.getData().getInt("upper");
					if(iType==0){
						Toast.makeText(mCurrActivity, 
								"交易处理中，请稍等。", Toast.LENGTH_SHORT).show();
					}
					else if(1==iType){
						Toast.makeText(mCurrActivity, 
								"交易失败。", Toast.LENGTH_SHORT).show();
					}
					else if(2==iType){
						Toast.makeText(mCurrActivity, 
								"交易失败，网络信号错。", Toast.LENGTH_SHORT).show();
					}
					else if(3==iType){
						Toast.makeText(mCurrActivity, 
								"交易失败，未知错误，请重试。", Toast.LENGTH_SHORT).show();
					}
					else if(4==iType){
						Toast.makeText(mCurrActivity, 
								"金币数量不足，您要购买金币吗？", Toast.LENGTH_SHORT).show();
					}
					else if(5==iType){
						Toast.makeText(mCurrActivity, 
								"请您先登录账号，或者关闭登录窗口直接进入游戏。", Toast.LENGTH_SHORT).show();
					}
					else if(7==iType){
						// no toast for this type
					}
					else if(9==iType){
						Toast.makeText(mCurrActivity, 
								"游戏恢复中，请耐心等待。", Toast.LENGTH_SHORT).show();
					}
					else if(10==iType){
						Toast.makeText(mCurrActivity, 
								"请您先登录账号。", Toast.LENGTH_SHORT).show();
					}
					else if(11==iType){
						Toast.makeText(mCurrActivity, 
								"分享处理中，请稍等。", Toast.LENGTH_SHORT).show();
					}
					else if(12==iType){
						Toast.makeText(mCurrActivity, 
								"您获得了金币x200，加速x1，电子弹x100，大力丸x1", Toast.LENGTH_LONG).show();
					}
					else if(13==iType){
						Toast.makeText(mCurrActivity, 
								"您获得了金币x100，加速x2，电子弹x150，大力丸x1", Toast.LENGTH_LONG).show();
					}
					else if(14==iType){
						Toast.makeText(mCurrActivity, 
								"您获得了金币x500，加速x2，电子弹x200，大力丸x2", Toast.LENGTH_LONG).show();
					}
					else if(15==iType){
						// The "down" value is appended to the text, e.g. showBusinessInform(15,
						// 30) prints a daily reward of 30.
						Toast.makeText(mCurrActivity, 
								"您获得了每日奖励电子弹x"+String.valueOf(msg.getData().getInt("down")), Toast.LENGTH_LONG).show();
					}
					else if(16==iType){
						// Type 16 picks one of ten fixed reward texts by rank 1 to 10 in "down";
						// any other rank shows nothing.
						int iRank=msg.getData().getInt("down");
						if(1==iRank){
							Toast.makeText(mCurrActivity, 
									"您获得了\"天尊\"的称号，奖励电子弹x98888，加速x350，大力丸x300", Toast.LENGTH_SHORT).show();
						}
						else if(2==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"仙人\"的称号，奖励电子弹x98650，加速x180，大力丸x150", Toast.LENGTH_SHORT).show();
						}
						else if(3==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"至尊\"的称号，奖励电子弹x96250，加速x101，大力丸x80", Toast.LENGTH_SHORT).show();
						}
						else if(4==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"霸王\"的称号，奖励电子弹x52250，加速x50，大力丸x46", Toast.LENGTH_SHORT).show();
						}
						else if(5==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"大王\"的称号，奖励电子弹x23700，加速x20，大力丸x25", Toast.LENGTH_SHORT).show();
						}
						else if(6==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"大师\"的称号，奖励电子弹x13050，加速x12，大力丸x15", Toast.LENGTH_SHORT).show();
						}
						else if(7==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"大神\"的称号，奖励电子弹x8200，加速x7，大力丸x9", Toast.LENGTH_SHORT).show();
						}
						else if(8==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"天才\"的称号，奖励电子弹x3500，加速x3，大力丸x5", Toast.LENGTH_SHORT).show();
						}
						else if(9==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"英雄\"的称号，奖励电子弹x2550，加速x2，大力丸x2", Toast.LENGTH_SHORT).show();
						}
						else if(10==iRank){
							Toast.makeText(mCurrActivity, 
								"您获得了\"勇士\"的称号，奖励电子弹x108，加速x1，大力丸x1", Toast.LENGTH_SHORT).show();
						}
					}
					else if(17==iType){//收到礼物
						Toast.makeText(mCurrActivity, 
								"您收到礼物电子弹x"+String.valueOf(msg.getData().getInt("down")), Toast.LENGTH_SHORT).show();
					}
				}else if(msg.what==4389){
					// Unlock types 0, 1 and 2 each have a message; other types are ignored.
					int iType=msg.getData().getInt("upper");
					if(iType==0){
						Toast.makeText(mCurrActivity, "已经解锁了加速！", Toast.LENGTH_SHORT).show();
					}
					else if(1==iType){
						Toast.makeText(mCurrActivity, "已经解锁了电子枪和争霸模式！", Toast.LENGTH_SHORT).show();
					}
					else if(2==iType){
						Toast.makeText(mCurrActivity, "已经解锁了炮弹踢！", Toast.LENGTH_SHORT).show();
					}
				}else if(msg.what==4390){
					Toast.makeText(mCurrActivity, 
							"您收到了"+String.valueOf(msg.getData().getInt("upper"))+"个电子弹！", Toast.LENGTH_LONG).show();
				}else if(msg.what==4391){
					int iType=msg.getData().getInt("upper");
					// Only type 0 is handled; getIMEINumber sends it when the device ID can't be
					// read or is 0.
					if(iType==0){
						Toast.makeText(mCurrActivity, 
								"您需要赋予本游戏获取手机状态的权限，否则无法存档！", Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		
		// wait until the settings thread has finished loading
		tlock.lock();
		// The lock is taken before the thread starts, so run's signalAll can only happen after
		// await has released it; in the other order a fast worker could signal before anyone waits
		// and onCreate would sit out the full 4 s.
		mThread = new Thread(this,"setting data obtain");
		mThread.start();
		try {
			// Blocks onCreate until the settings load has finished or failed, or for 4 s at most, so
			// that a slow lookup or a slow server can't freeze the screen. Later values still land.
			tCondition.await(4, TimeUnit.SECONDS);
	    } catch (InterruptedException e) {
	    	// An interrupt only ends the wait early; the worker thread keeps running.
	    	e.printStackTrace();
	    }
	    // await has re-taken the lock on return, whether signalled, timed out or interrupted, and
	    // run blocks on its own lock() until this unlock.
	    tlock.unlock();
	    // Set only after the wait, so getNDKStartFlags reads 1 once the settings have loaded,
	    // failed or the 4 s have passed.
	    m_iNDKThreadStart=1;
	}
	public void onStart(){
		// onStart runs again each time the activity becomes visible, for example after PayActivity
		// closes; the flag limits the loading toast to the first start of this instance.
		if(false==m_bIsShowLoad){
			m_bIsShowLoad=true;
			Toast.makeText(mCurrActivity, 
					"游戏加载中，请耐心等待。", Toast.LENGTH_LONG).show();
		}
		super.onStart();
	}
	
	
	/**
	 * Fixed answers: 0 here and from isNeedLogined, 1 from isNeedConfirmKey and isCoverHaveTitle;
	 * nothing in the class changes them.
	 */
	public int IsEnglishVersion(){
		return 0;
	}
	
	private Thread mThread;
	/**
	 * Any exception, from the network, a missing end marker or a bad number, is logged and stops
	 * parsing at that key; keys already read keep their new values and the rest their defaults.
	 * The signal is sent in every case so onCreate stops waiting at once.
	 */
	public void run(){
		try{
			getGameSettings();
		}catch(Exception e){
			Log.e(TAG,"error:" + e.getLocalizedMessage(),e);
		}
		
		tlock.lock();
		tCondition.signalAll();
		tlock.unlock();
	}
	
	/**
	 * Never reassigned in this class, so IsNeedPayment returns true.
	 */
	private boolean m_bNeedPayment = true;
	public boolean IsNeedPayment(){
		return m_bNeedPayment;
	}
	/**
	 * Reads remote settings; each value appears as "key=value" followed by an end marker.
	 * Each setting is found by searching for "key=" and taking the text up to the next end marker.
	 * The body is joined with no line breaks, so only the marker separates values. Example: for
	 * "xads=3" followed by the marker, "ads=" is found at 1 and the value is "3".
	 */
	public void getGameSettings() throws Exception{
		// Reset to the field's default so that, when the "ads=" key is absent, getADSsetting
		// reports -33 rather than a value from an earlier call.
		m_iADSsetting=-33;
		
		// The address can be replaced through the settings.url system property; otherwise the
		// built-in default is used.
		String strURL=System.getProperty("settings.url", "https://settings.example/static/settings");
		URL url = new URL(strURL);
		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
		// Connect and read each time out after 2 s; a timeout throws into run and leaves every
		// later field at its default.
		httpConn.setConnectTimeout(2000);      //设置连接超时时间
		httpConn.setReadTimeout(2000);
		// Decoded as GB2312, so the Chinese share texts must arrive in that encoding.
		InputStreamReader input = new InputStreamReader(httpConn.getInputStream(),"gb2312");
		BufferedReader bufReader = new BufferedReader(input);
		
		StringBuilder contentBuf = new StringBuilder();
		String line;
		try{
			while( (line = bufReader.readLine()) != null) {
				contentBuf.append(line);
			}
		}finally{
			// Closing the reader also closes the connection's input stream, even when reading
			// fails.
			bufReader.close();
		}
		
		String buf = contentBuf.toString();
		line="ads=";
		// indexOf finds only the first occurrence, so a key repeated in the body uses its first
		// value.
		int iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			// The marker is searched from the key onward, so it is the first marker after this
			// key; if none follows, iEndCode is -1, substring throws and run ends parsing.
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iADSsetting=Integer.parseInt(result);
		}
		
		
		// The three spoil ratios follow the same pattern and keep their defaults of 0, 0 and 1
		// when their key is absent.
		line="SRValueS=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iSpoilRatioSettingInStory=Integer.parseInt(result);
		}
		line="SRValueF=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iSpoilRatioSettingInFree=Integer.parseInt(result);
		}
		line="SRValueG=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iSpoilRatioSettingCaseGirl=Integer.parseInt(result);
		}
		
		
		// Mode tuning integers; the defaults 350, 0, 50, 0, 20 and 300 stay when a key is missing.
		line="CGNB=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iCatchGirlNeedBullet=Integer.parseInt(result);
		}
		line="FMNBB=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iFreeModeNeedBulletBase=Integer.parseInt(result);
		}
		line="FMNBI=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iFreeModeNeedBulletInc=Integer.parseInt(result);
		}
		line="FMRB=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iFreeModeRewardBase=Integer.parseInt(result);
		}
		line="FMRI=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iFreeModeRewardInc=Integer.parseInt(result);
		}
		line="CGR=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iCatchGirlReward=Integer.parseInt(result);
		}
		
		// The six flow speeds go through Float.parseFloat, so a value such as 1.5 is accepted; all
		// default to 0 except the free mode's 1.2.
		line="STFSFatman=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_fTipFlowSpeedInFatman=Float.parseFloat(result);
		}
		line="STFSKid=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_fTipFlowSpeedInKid=Float.parseFloat(result);
		}
		line="STFSSporter=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_fTipFlowSpeedInSporter=Float.parseFloat(result);
		}
		line="STFSRicher=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_fTipFlowSpeedInRicher=Float.parseFloat(result);
		}
		line="STFSGirl=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_fTipFlowSpeedInGirl=Float.parseFloat(result);
		}
		line="STFSFree=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_fTipFlowSpeedInFree=Float.parseFloat(result);
		}
		
		// No range check is made on these flags, so any integer the server sends is stored as is.
		line="CTC=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iChapterThreeCruise=Integer.parseInt(result);
		}
		line="ASM=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iAlwaysSimpleMode=Integer.parseInt(result);
		}
		
		line="SAB=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iShowAllBuilding=Integer.parseInt(result);
		}
		
		
		// The pay value type defaults to 2 when this key is absent.
		line="PVS=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iPayValueSet=Integer.parseInt(result);
		}
		
		
		line="SE=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iShareEnabled=Integer.parseInt(result);
		}
		
		

		// Builds numbered keys per slot: i = 0 looks up "ShareTitile1=", "ShareText1=" and
		// "ShareComment1=" and fills index 0 of each array.
		for(int i=0;i<3;++i){
			line="ShareTitile";
			line+=Integer.toString(i+1);
			line+="=";
			iIndex=buf.indexOf(line);
			if(iIndex>0){
				String AimStr=buf.substring(iIndex);
				int iEndCode=AimStr.indexOf("cpt!cie#A");
				String result=AimStr.substring(line.length(),iEndCode);
				m_strShareTitle[i] = result;
			}
			
			line="ShareText";
			line+=Integer.toString(i+1);
			line+="=";
			iIndex=buf.indexOf(line);
			if(iIndex>0){
				String AimStr=buf.substring(iIndex);
				int iEndCode=AimStr.indexOf("cpt!cie#A");
				String result=AimStr.substring(line.length(),iEndCode);
				m_strShareText[i] = result;
			}
			
			line="ShareComment";
			line+=Integer.toString(i+1);
			line+="=";
			iIndex=buf.indexOf(line);
			if(iIndex>0){
				String AimStr=buf.substring(iIndex);
				int iEndCode=AimStr.indexOf("cpt!cie#A");
				String result=AimStr.substring(line.length(),iEndCode);
				m_strShareComment[i] = result;
			}
		}
		
		// Stored as a string, so no parse can fail here; only a missing marker throws.
		line="SURL=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_strShareUrl = result;
		}
		
		line="SCR=";
		iIndex=buf.indexOf(line);
		if(iIndex>0){
			String AimStr=buf.substring(iIndex);
			int iEndCode=AimStr.indexOf("cpt!cie#A");
			String result=AimStr.substring(line.length(),iEndCode);
			m_iShowCopyRight=Integer.parseInt(result);
		}
		
		

		// The last key; an exception at any earlier key means this one is never read.
		line = "SIMA=";
		iIndex = buf.indexOf(line);
		if (iIndex > 0) {
			String AimStr = buf.substring(iIndex);
			int iEndCode = AimStr.indexOf("cpt!cie#A");
			String result = AimStr.substring(line.length(), iEndCode);
			m_iShowInmobiAds = Integer.parseInt(result);
		}
	}
	
	
	/**
	 * Used only to hand the end of the settings load from run to onCreate.
	 */
	private Lock      tlock=new ReentrantLock();
	private Condition tCondition=tlock.newCondition();
	
	
	public int isNeedLogined(){
		return 0;
	}
	public void quitUI(){
		// Finishes the activity returned by UCActivity.getInstance, then System.exit ends the
		// whole process, so nothing after it runs.
		UCActivity.getInstance().finish();
		System.exit(0);
	}
	private int m_iIsQuit=0;
	public void quitGame(){
		// Only sets the flag that isAllreadyQuit reports; nothing here closes the activity.
		m_iIsQuit=1; 
	}
	
	public int getGlEsMainVersion(){
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// Takes the first character of the version string, e.g. "3.0" gives 3.
		String strGlEsVersion = info.getGlEsVersion().substring(0,1);
		return Integer.parseInt(strGlEsVersion);
	}
	/**
	 * -33 means the "ads=" key was not read.
	 */
	private int m_iADSsetting=-33;
	public int getADSsetting(){
		return m_iADSsetting;
	}
	
	private int m_iAlwaysSimpleMode=0;
	private int m_iSpoilRatioSettingInStory=0;
	private int m_iSpoilRatioSettingInFree=0;
	private int m_iSpoilRatioSettingCaseGirl=1;
	
	/**
	 * -1 also marks logging out (setAppLoginOut); resetQQHadLoginedFlags sets 0 and setTradeResult
	 * stores any value.
	 */
	private int m_iQQLoginFlags=-1;
	/**
	 * -1 until resetBuyFlags sets 0 or a result arrives through fnsetBuyFlags or setTradeResult.
	 */
	private int m_iBuyResult=-1;
	private int m_iBuyType=0;
	public int getSpoilRatioSettingInStory(){
		return m_iSpoilRatioSettingInStory;
	}
	public int getSpoilRatioSettingInFree(){
		return m_iSpoilRatioSettingInFree;
	}
	public int getSpoilRatioSettingCaseGirl(){
		return m_iSpoilRatioSettingCaseGirl;
	}
   
	/**
	 * Returns the device ID without its last two digits, or -1. An ID with hexadecimal letters, as
	 * some networks give, is read in base 16. A failure in getDeviceId shows the
	 * permission toast (type 0), and so does an ID equal to 0. A null or empty ID returns -1 with
	 * no toast.
	 */
	public int getIMEINumber(){
		
	   TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);   
	   int iReturn=-1;
	   String imei=null;
	   try{
		   imei=telephonyManager.getDeviceId();
	   }catch(Exception e){
		   showUnexceptInform(0);
		   return iReturn;
	   }
	   if(imei!=null && !imei.isEmpty()){
		   // Digits only means base 10, anything else base 16; a character that isn't a hex digit
		   // makes parseLong throw, and that exception is not caught in this method.
		   long lReturn=Long.parseLong(imei, imei.matches("[0-9]+")?10:16);
		   if(0!=lReturn){
			   // Dividing by 100 drops the last two decimal digits, e.g. 123456789012345 becomes
			   // 1234567890123; the narrowing cast to int then keeps only the low 32 bits of that
			   // quotient.
			   iReturn=(int)(lReturn/100);
			   
		   }
		   else{
			   showUnexceptInform(0);
		   }
	   }
	   
	   return iReturn;
	}
	
	
	public void IncSoundVolume(){
		// Raises the music stream by one step and shows the system volume panel.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
		            AudioManager.ADJUST_RAISE,
		            AudioManager.FLAG_SHOW_UI);
		
	}
	public void DecSoundVolume(){
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_LOWER,
	            AudioManager.FLAG_SHOW_UI);
		
	}
	
	
	/**
	 * Any thread may call this: the Message is queued and the toast runs on myHandler's thread,
	 * with the coin count in "upper".
	 */
	public void showCoinConsume(int iValue){
		Message msg = new Message();
		msg.what = 4387;
		Bundle bundle=new Bundle();
		bundle.putInt("upper", iValue);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	
	public void showCoinPresent(int iValue){
		Message msg = new Message();
		msg.what = 4390;
		Bundle bundle=new Bundle();
		bundle.putInt("upper", iValue);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	
	/**
	 * iType goes in "upper" and iValue in "down"; only types 15, 16 and 17 read iValue.
	 */
	public void showBusinessInform(int iType,int iValue){
		Message msg = new Message();
		msg.what = 4388;
		Bundle bundle=new Bundle();
		bundle.putInt("upper", iType);
		bundle.putInt("down", iValue);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	
	public void showUnlockInform(int iType){
		Message msg = new Message();
		msg.what = 4389;
		Bundle bundle=new Bundle();
		bundle.putInt("upper", iType);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	
	public void showUnexceptInform(int iType){
		Message msg = new Message();
		msg.what = 4391;
		Bundle bundle=new Bundle();
		bundle.putInt("upper", iType);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	
	public int getSystemMemory(){
		String strPath="/proc/meminfo";
		int iMemorySize=0;
		try
        {
          FileReader localFileReader = new FileReader(strPath);
          BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
          // The first line of /proc/meminfo looks like "MemTotal:  1024000 kB"; splitting on
          // whitespace puts 1024000 at index 1, in kilobytes. An IOException leaves the result at
          // 0.
          iMemorySize = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]);
          localBufferedReader.close();
        }
        catch (IOException e)
        {
          
        }		
		
		return iMemorySize;
	}
	
	public void showToastTips(final String tips){
		// Posts a Runnable rather than a Message so any text can be shown; it runs on the main
		// thread.
		myHandler.post(new Runnable(){
			public void run(){
				Toast.makeText(JSActivity.this, tips, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public int isQQHadLogined(){
		return m_iQQLoginFlags;
	}
	public void setQQHadLoginedFlags(int iValue){
		m_iQQLoginFlags=iValue;
	}
	public void setAppLoginOut(){
		m_iQQLoginFlags=-1;//正在退出
	}
	
	public void resetQQHadLoginedFlags(){
		m_iQQLoginFlags=0;
	}
	
	private int m_iLoginType=0;
	public void tradeRequest(int iMode,int iTradeType){
		// A mode of 0 keeps the login type from an earlier call; any other value replaces it.
		m_iLoginType=(0==iMode)?m_iLoginType:iMode;
		m_iBuyType=iTradeType;
		PayAyns();
	}
	public void PayAyns(){
		 // Starts PayActivity with an explicit intent and no extras, so the request details live
		 // only in m_iBuyType and m_iLoginType.
		 Intent intent = new Intent();
		 intent.setClass(this, PayActivity.class);
		 startActivity(intent);
	}
	public void shareRequest(){
		// Buy types 4, 5 and 6 mark share, advert and code requests; getBuyType reports whichever
		// request ran last.
		m_iBuyType=4;
		Intent intent = new Intent();
		intent.setClass(this, ShareActivity.class);
		startActivity(intent);
	}
	
	public void advertiseRequest(){
		m_iBuyType=5;
		Intent intent = new Intent();
		intent.setClass(this, AdvertiseActivity.class);
		startActivity(intent);
	}
	
	public void SNCodeRequest(){
		m_iBuyType=6;
		Intent intent = new Intent();
		intent.setClass(this, SNCodeActivity.class);
		startActivity(intent);
	}
	
	
	public int getBuyType(){
		return m_iBuyType;
	}
	public void resetBuyFlags(){
		// Sets 0, which differs from the initial -1 the flag holds before any trade.
		m_iBuyResult=0;
	}
	public void fnsetBuyFlags(int iFlags){
		m_iBuyResult=iFlags;
	}
	
	public int fnGetBuyFlags(){
		return m_iBuyResult;
	}
	
	public int getplayerBuyCoinInventory(){
	 		return 0;
		   }
	
	public void setTradeResult(int iLogin,int iBuy){
		// Stores both results in one call: iLogin as the login flag, iBuy as the buy result.
		setQQHadLoginedFlags(iLogin);
		fnsetBuyFlags(iBuy);
	}
	
	private int m_iNDKThreadStart=0;
	public int getNDKStartFlags(){
		return m_iNDKThreadStart;
	}
	
	private int m_iCatchGirlNeedBullet=350;
	private int m_iFreeModeNeedBulletBase=0;
	private int m_iFreeModeNeedBulletInc=50;
	private int m_iFreeModeRewardBase=0;
	private int m_iFreeModeRewardInc=20;
	private int m_iCatchGirlReward=300;
	
	private float m_fTipFlowSpeedInFatman=0f;
	private float m_fTipFlowSpeedInKid=0f;
	private float m_fTipFlowSpeedInSporter=0f;
	private float m_fTipFlowSpeedInRicher=0f;
	private float m_fTipFlowSpeedInGirl=0f;
	private float m_fTipFlowSpeedInFree=1.2f;
	
	
	public int getCatchGirlNeedBullet(){
		return m_iCatchGirlNeedBullet;
	}
	public int getFreeModeNeedBulletBase(){
		return m_iFreeModeNeedBulletBase;
	}
	public int getFreeModeNeedBulletInc(){
		return m_iFreeModeNeedBulletInc;
	}
	public int getFreeModeRewardBase(){
		return m_iFreeModeRewardBase;
	}
	public int getFreeModeRewardInc(){
		return m_iFreeModeRewardInc;
	}
	public int getCatchGirlReward(){
		return m_iCatchGirlReward;
	}
	public float getSnapTipFlowSpeedInFatman(){
		return m_fTipFlowSpeedInFatman;
	}
	public float getSnapTipFlowSpeedInKid(){
		return m_fTipFlowSpeedInKid;
	}
	public float getSnapTipFlowSpeedInSporter(){
		return m_fTipFlowSpeedInSporter;
	}
	public float getSnapTipFlowSpeedInRicher(){
		return m_fTipFlowSpeedInRicher;
	}
	public float getSnapTipFlowSpeedInGirl(){
		return m_fTipFlowSpeedInGirl;
	}
	public float getSnapTipFlowSpeedInFree(){
		return m_fTipFlowSpeedInFree;
	}
	
	private int m_iChapterThreeCruise=0;

	public int isChapterThreeCruise(){
		return m_iChapterThreeCruise;
	}
	
	public int isAlwaysSimpleMode(){
		return m_iAlwaysSimpleMode;
	}
	
	/**
	 * Never changed in this class, so isWaitingForInit returns 0.
	 */
	private int m_iWaitInit=0;
	public int isWaitingForInit(){
		return m_iWaitInit;
	}
	
	private int m_iQuitKeySet=0;
	
	private boolean m_bIsShowLoad=false;
	
	public int useOtherQuitdialog(){
		// Starts UCActivity and arms the quit key, which isQuitKeySet reports once and then
		// clears; the return value is always 1.
		Intent intent = new Intent();
		intent.setClass(this, UCActivity.class);
		startActivity(intent);
		m_iQuitKeySet=1;
		return 1;
	}
	// returns whether the quit key was set and clears it
	public boolean isQuitKeySet(){
		boolean bKey=(1==m_iQuitKeySet);
		m_iQuitKeySet=0;
		return bKey;
	}
	public int isAllreadyQuit(){
		return m_iIsQuit;
	}
	
	public int isNeedConfirmKey(){
		return 1;
	}
	
	public int isCoverHaveTitle(){
		return 1;
	}
	public int isShowCopyRight(){
		return m_iShowCopyRight;
	}
	
	private int m_iShowAllBuilding=1;
	public int isShowAllBuilding(){
		return m_iShowAllBuilding;
	}
	
	private int m_iPayValueSet = 2 ;
	public int GetPayValueType(){
		return m_iPayValueSet ;
	}
	
	private int m_iShareEnabled = 1 ;
	public int GetShareEnabled(){
		return m_iShareEnabled ;
	}

	private int m_iShowInmobiAds = 0;

	public int IsShowInmobiAds() {
		return m_iShowInmobiAds;
	}
	/**
	 * Defaults for the three share slots; getGameSettings overwrites each entry whose key is
	 * found. These arrays are public and mutable, so other classes can read or change them
	 * directly.
	 */
	public String[] m_strShareTitle={"超好玩","超好玩","超好玩",};
	public String[] m_strShareText={"酷游分享，良心神作！","酷游分享，良心神作！","酷游分享，良心神作！",};
	public String[] m_strShareComment={"这个游戏好好玩哦！","这个游戏好好玩哦！","这个游戏好好玩哦！",};
	public String   m_strShareUrl="www.9game.cn/game/downs_833221_2.html";
	
	private int m_iShowCopyRight = 1;
	
	/**
	 * Returns the most recently constructed instance, or null before any has been constructed.
	 */
	public static JSActivity getInstance()	{
		return mCurrActivity;
	}
}
