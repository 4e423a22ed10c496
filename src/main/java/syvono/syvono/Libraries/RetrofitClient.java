/*
 * Builds one shared Retrofit client for the app's API calls and hands out service proxies from it.
 * getInstance creates the object on first use. The constructor first builds the OkHttpClient with
 * long timeouts and three interceptors, then builds Retrofit on top of it, so those two steps must
 * run in that order. Every accessor creates its interface from the same Retrofit instance, so they
 * all share one base URL, one Gson converter and one HTTP client.
 */
package syvono.syvono.Libraries;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import syvono.syvono.Api.AuthApi;
import syvono.syvono.Api.ChatApi;
import syvono.syvono.Api.MeApi;
import syvono.syvono.Api.PainRatingApi;
import syvono.syvono.Api.PatientVideoLogApi;
import syvono.syvono.Api.PatientVideosApi;
import syvono.syvono.Api.StepsApi;
import syvono.syvono.Api.TextToSpeechApi;
import syvono.syvono.Api.TicketApi;
import syvono.syvono.Api.VideoApi;
import syvono.syvono.Api.VideoFolderApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Read once when the class loads, with the system property overriding the default; Retrofit
     * rejects a base URL whose path does not end with a slash.
     */
    protected static final String BASE_URL = System.getProperty("syvono.api.url", "https://api.exercise-portal.example/");

    private static RetrofitClient mInstance;
    protected Retrofit retrofit;
    protected OkHttpClient okHttpClient;

    public RetrofitClient(Context ctx) {

        // setting up okhttpclient
        setHeader(ctx);

        // setting up endpoint
        setEndpoint();

    }

    private void setHeader(Context ctx) {
        BasicAuthInterceptor basicAuthInterceptor = new BasicAuthInterceptor(ctx.getApplicationContext());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);


        // Application interceptors run in the order they are added. FriendlyErrorInterceptor sees
        // each request first and its response last, and the logging interceptor records a request
        // before basicAuthInterceptor handles it.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new FriendlyErrorInterceptor(ctx))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(basicAuthInterceptor)
                .build();

    }

    public void setEndpoint() {

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Reads okHttpClient, so setHeader must already have run. Calling this again replaces
        // retrofit but keeps the same client and base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

    }

    /**
     * Only the first caller's Context is used; later calls return the cached instance and ignore
     * their argument. Synchronization stops two threads from each building a client.
     */
    public static synchronized RetrofitClient getInstance(Context ctx) {

        if (mInstance == null) {
            mInstance = new RetrofitClient(ctx);
        }
        return mInstance;
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }


    /**
     * Returns the AuthApi interface behind this client's interceptors, unlike
     * RetrofitClientNoToken.auth(). Each accessor builds a new proxy per call, so callers may keep
     * the result.
     */
    public AuthApi profile() {
        return retrofit.create(AuthApi.class);
    }

    public PatientVideoLogApi patientVideoLog() {
        return retrofit.create(PatientVideoLogApi.class);
    }

    public PainRatingApi painRating() {
        return retrofit.create(PainRatingApi.class);
    }

    public StepsApi steps() {
        return retrofit.create(StepsApi.class);
    }

    public MeApi me(){
        return retrofit.create(MeApi.class);
    }

    public PatientVideosApi patientVideos(){
        return retrofit.create(PatientVideosApi.class);
    }

    public VideoFolderApi videoFolder(){
        return retrofit.create(VideoFolderApi.class);
    }

    public TicketApi ticket(){
        return retrofit.create(TicketApi.class);
    }

    public ChatApi chat(){
        return retrofit.create(ChatApi.class);
    }

    public VideoApi video(){
        return retrofit.create(VideoApi.class);
    }

    public TextToSpeechApi textToSpeech(){
        return retrofit.create(TextToSpeechApi.class);
    }

}
