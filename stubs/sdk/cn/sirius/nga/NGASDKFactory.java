/* Stand-in for the ad SDK's factory. */
package cn.sirius.nga;

public class NGASDKFactory {
	private static final NGASDK sSdk = new NGASDK();

	public static NGASDK getNGASDK() {
		return sSdk;
	}
}
