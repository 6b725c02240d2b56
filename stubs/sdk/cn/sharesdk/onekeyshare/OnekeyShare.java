/*
 * Stand-in for the share SDK's one-key share screen; no share platform is here. It keeps the
 * fields set on it, and show logs them and reports the share as done to the callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	public static final String TAG = "OnekeyShare";
	private final HashMap<String, Object> mFields = new HashMap<String, Object>();
	private PlatformActionListener mCallback;

	public void disableSSOWhenAuthorize() {
		mFields.put("disableSSO", true);
	}

	public void setTitle(String title) {
		mFields.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		mFields.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		mFields.put("text", text);
	}

	public void setImagePath(String imagePath) {
		mFields.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		mFields.put("url", url);
	}

	public void setComment(String comment) {
		mFields.put("comment", comment);
	}

	public void setSite(String site) {
		mFields.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		mFields.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void show(Context context) {
		Log.i(TAG, "share " + mFields);
		mCallback.onComplete(new Platform(), 0, mFields);
	}
}
