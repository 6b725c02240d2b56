/* Stand-in for the ad SDK's rewarded-video listener. */
package cn.sirius.nga.properties;

public interface NGAVideoListener {
	void onShowAd();

	void onClickAd();

	void onCloseAd();

	void onErrorAd(int errorCode, String msg);

	void onRequestAd();

	<T extends NGAdController> void onReadyAd(T t);

	void onCompletedAd();
}
