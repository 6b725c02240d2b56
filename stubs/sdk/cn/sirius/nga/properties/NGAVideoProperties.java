/* Stand-in for the ad SDK's rewarded-video request: the activity, the ids and the listener. */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
	private NGAVideoListener mListener;

	public NGAVideoProperties(Activity activity, String appId, String positionId) {
	}

	public void setListener(NGAVideoListener listener) {
		mListener = listener;
	}

	public NGAVideoListener getListener() {
		return mListener;
	}
}
