/*
 * Checks connectivity through the system ConnectivityManager and looks only at the currently
 * active network.
 */
package at.pulse7.android.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, e.g. in airplane
		// mode, so null counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
