/*
 * Declares one Retrofit call that POSTs a map as a JSON body to the relative path login and leaves
 * the response untyped.
 */
package syvono.syvono.Routes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Auth {

    @Headers("Content-Type: application/json")
    @POST("login")
    Call<Object> login(@Body Map body);
}
