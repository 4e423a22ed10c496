package syvono.syvono.Objects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Connectivity helpers used before network work: isOnline reads the device's current state from
 * ConnectivityManager, showOffline tells the user that the device is offline.
 */
public class NetworkChangeReceiver {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network at all, hence the null test.
        // A network that exists but is not connected also counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Callers pass the application context, so the message is a Toast; every caller runs on the
     * main thread, so it is shown at once.
     */
    public static void showOffline(Context context) {
        Toast.makeText(context, "Device offline. Make sure you are connected to a network",
                Toast.LENGTH_LONG).show();
    }
}
