/*
 * Retrofit endpoint that fetches one video, with the id filled into the videos/{id} path.
 */
package syvono.syvono.Api;

import syvono.syvono.Models.VideoObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface VideoApi {

    @GET("videos/{id}")
    @Headers("Accept: application/json")
    public Call<VideoObj> show(@Path("id") int videoId);

}
