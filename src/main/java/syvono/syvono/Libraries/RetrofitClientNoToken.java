/*
 * Sets up a Retrofit client like RetrofitClient's, but its OkHttpClient carries only the error and
 * logging interceptors, and AuthApi is the only service it exposes. getInstance builds it once,
 * and the constructor must create the HTTP client before the Retrofit instance that uses it.
 */
package syvono.syvono.Libraries;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import syvono.syvono.Api.AuthApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientNoToken {

    protected static final String BASE_URL = System.getProperty("syvono.api.url", "https://api.exercise-portal.example/");

    private static RetrofitClientNoToken mInstance;
    protected Retrofit retrofit;
    protected OkHttpClient okHttpClient;

    public RetrofitClientNoToken(Context ctx) {

        // setting up okhttpclient
        setHeader(ctx);

        // setting up endpoint
        setEndpoint();

    }

    private void setHeader(Context ctx) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);


        // No BasicAuthInterceptor is added here, which is what sets this client apart from
        // RetrofitClient; timeouts and retry behaviour match it.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new FriendlyErrorInterceptor(ctx))
                .addInterceptor(loggingInterceptor)
                .build();

    }

    public void setEndpoint() {

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

    }

    /**
     * Keeps its own cached instance, separate from RetrofitClient's, so both can exist at once;
     * only the first Context passed is used.
     */
    public static synchronized RetrofitClientNoToken getInstance(Context ctx) {

        if (mInstance == null) {
            mInstance = new RetrofitClientNoToken(ctx);
        }
        return mInstance;
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Builds a new AuthApi proxy on each call.
     */
    public AuthApi auth() {
        return retrofit.create(AuthApi.class);
    }

}
