/*
 * Turns network failures into IOExceptions with user-readable messages. It fails fast, before
 * anything is sent, when the device reports no connection. It also rewraps three common socket
 * errors and keeps each original as the cause.
 */
package syvono.syvono.Libraries;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import syvono.syvono.Objects.NetworkChangeReceiver;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FriendlyErrorInterceptor implements Interceptor {

    private final Context appContext;

    public FriendlyErrorInterceptor(Context context) {
        // Keeps the application context, so the interceptor holds no reference to a shorter-lived
        // context passed in.
        this.appContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        if (!NetworkChangeReceiver.isOnline(appContext)) {
            throw new IOException("No internet connection. Please check your Wi-Fi or mobile data.");
        }

        // Any other IOException passes through unchanged, and so does every response, including
        // ones with error status codes.
        try {
            return chain.proceed(request);
        } catch (UnknownHostException e) {
            throw new IOException("Can’t reach the server. Please check your internet connection.", e);
        } catch (SocketTimeoutException e) {
            throw new IOException("Request timed out. Please try again.", e);
        } catch (ConnectException e) {
            throw new IOException("Couldn’t connect to the server. Please try again.", e);
        }
    }
}
