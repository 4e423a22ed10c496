package syvono.syvono.Objects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Connectivity helpers used before network work: isOnline reads the device's current state from
 * ConnectivityManager, showOffline tells the user that the device is offline.
 */
public class NetworkChangeReceiver {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Callers pass the application context, so the message is a Toast; it is posted to the main
     * thread because some callers run on network callback threads.
     */
    public static void showOffline(Context context) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(appContext, "Device offline. Make sure you are connected to a network",
                        Toast.LENGTH_LONG).show());
    }
}
