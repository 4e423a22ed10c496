/*
 * Declares the Retrofit endpoints for signing in, the two password-recovery steps and fetching the
 * signed-in user. Each method only builds a Call, which the caller must execute or enqueue.
 */
package syvono.syvono.Api;

import java.util.Map;

import syvono.syvono.Models.MeObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * The map is turned into the request body by the Retrofit converter. The untyped Object result
     * leaves parsing of the reply to the caller.
     */
    @Headers("Accept: application/json")
    @POST("login")
    public Call<Object> login(@Body Map<String, String> login_data);

    @Headers("Accept: application/json")
    @POST("forgot_password")
    public Call<Object> forgotPassword(@Body Map<String, String> forgot_password_data);

    @Headers("Accept: application/json")
    @POST("reset_password_request")
    public Call<Object> resetPassword(@Body Map<String, String> forgot_password_data);

    @GET("me")
    @Headers("Accept: application/json")
    public Call<MeObject> me();

}
