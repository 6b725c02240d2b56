/*
 * Keeps a static reference to the Application object, set in onCreate; getApplication returns null
 * before that runs.
 */
package com.priratix.CPTT.uc;

import android.app.Application;

public class MyApplication  extends Application {
	/**
	  * 声明引用单例
	  */
	private static MyApplication sApplication = null;
	
	/**
	  * 获得应用的引用
	  * @return MyApplication
	  */
	public static MyApplication getApplication() {
		return sApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
	}
}
