/*
 * Retrofit endpoints to post one step record from a map, post many at once through a StepRequest,
 * and fetch today's steps.
 */
package syvono.syvono.Api;

import java.util.Map;

import syvono.syvono.Models.StepRequest;
import syvono.syvono.Models.StepsObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StepsApi {

    @Headers("Accept: application/json")
    @POST("steps")
    public Call<StepsObj> Create(@Body Map<String, String> steps);

    /**
     * The batch reply is read as a plain String rather than a model object.
     */
    @Headers("Accept: application/json")
    @POST("steps/batch")
    public Call<String> InsertBatch(@Body StepRequest batchStep);

    @Headers("Accept: application/json")
    @GET("steps/today")
    public Call<StepsObj> Today();

}
