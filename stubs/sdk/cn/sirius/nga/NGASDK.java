/*
 * Stand-in for the ad SDK; no ad network is here. init succeeds at once. loadAd requests the ad
 * and has it ready at once, handing its listener a controller that plays it.
 */
package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public class NGASDK {
	public interface InitCallback {
		void success();

		void fail(Throwable t);
	}

	public void init(Activity activity, Map<String, Object> param, InitCallback callback) {
		callback.success();
	}

	public void loadAd(NGAVideoProperties properties) {
		properties.getListener().onRequestAd();
		properties.getListener().onReadyAd(new NGAVideoController(properties.getListener()));
	}
}
