/*
 * Stand-in for the ad SDK's controller of a rewarded video. showAd shows the video, which plays
 * to its end on the main looper's clock; the player closes it afterwards, in a later message.
 */
package cn.sirius.nga.properties;

import android.os.Handler;
import android.os.Looper;

public class NGAVideoController implements NGAdController {
	public static final long VIDEO_MILLIS = 15000;
	private final NGAVideoListener mListener;

	public NGAVideoController(NGAVideoListener listener) {
		mListener = listener;
	}

	public void showAd() {
		mListener.onShowAd();
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			public void run() {
				mListener.onCompletedAd();
				handler.post(new Runnable() {
					public void run() {
						mListener.onCloseAd();
					}
				});
			}
		}, VIDEO_MILLIS);
	}
}
