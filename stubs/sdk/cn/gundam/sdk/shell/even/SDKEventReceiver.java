/* Stand-in for the channel SDK's event receiver: the app subclasses it and marks its handlers with @Subscribe. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
