/*
 * Retrofit endpoints to record a pain rating from a map of fields and to fetch today's rating; the
 * caller executes each returned Call.
 */
package syvono.syvono.Api;

import java.util.Map;

import syvono.syvono.Models.PainRatingObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PainRatingApi {

    @Headers("Accept: application/json")
    @POST("pain_ratings")
    public Call<PainRatingObj> Create(@Body Map<String, String> pain_rating);

    @Headers("Accept: application/json")
    @GET("pain_ratings/today")
    public Call<PainRatingObj> Today();
}
