package util;

/**
 * Keeps the network type that a telephony watcher (PhoneStateWatcher mode 1) reports from display
 * and service-state changes.
 */
public final class OverlayHost {
	public int networkType;

	public static void setNetworkType(OverlayHost host, int networkType) {
		host.networkType = networkType;
	}
}
