/* Stand-in for the share SDK's platform, passed to the share callback. */
package cn.sharesdk.framework;

public class Platform {
}
