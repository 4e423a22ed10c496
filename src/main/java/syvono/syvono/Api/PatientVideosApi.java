/*
 * Retrofit endpoints to fetch one patient video by id and a page of patient videos.
 */
package syvono.syvono.Api;

import syvono.syvono.Models.PaginationObj;
import syvono.syvono.Models.PatientVideoObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface PatientVideosApi {

    @GET("patient_videos/{id}")
    @Headers("Accept: application/json")
    public Call<PatientVideoObj> getPatientVideo(@Path("id") int patientVideoId);


    /**
     * The fixed query asks for one item per page, newest created first, so the page holds at most
     * the latest patient video.
     */
    @GET("patient_videos?per_page=1&sort_by=created_at&sort_direction=DESC")
    @Headers("Accept: application/json")
    public Call<PaginationObj> videos();

}
