/*
 * Adds a Bearer token to every outgoing request and watches the replies for 401 to start a logout.
 * The token is reread from secure storage on each request. A token that was saved or cleared since
 * the last call therefore applies to the next call without rebuilding the client.
 */
package syvono.syvono.Libraries;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import syvono.syvono.MyApplication;
import syvono.syvono.SecurePreferencesManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicAuthInterceptor implements Interceptor {

    private static final String TAG = "BasicAuthInterceptor";
    public static final String ACTION_LOGOUT = "syvono.syvono.ACTION_LOGOUT";

    private final Context context;
    private String token;

    public BasicAuthInterceptor(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        token = SecurePreferencesManager.getInstance(context).getAuthToken();

        Log.d(TAG, "Token present: " + (token != null));

        // header() replaces any Authorization header already on the request. A null token is
        // joined as the text null.
        Request request = original.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build();

        Response response = chain.proceed(request);

        if (response.code() == 401) {
            Log.d(TAG, "401 Unauthorized detected. Triggering logout via LiveData.");
            // Logout fires only when the constructor's context is itself the MyApplication. With
            // any other context it only logs. Either way, the 401 response is still returned to
            // the caller.
            if (context instanceof MyApplication) {
                ((MyApplication) context.getApplicationContext()).triggerLogout();
            } else {
                Log.e(TAG, "Context is not an instance of MyApplication. Logout not triggered.");
            }
        }

        return response;
    }
}
