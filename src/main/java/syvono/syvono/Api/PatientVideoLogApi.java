/*
 * Retrofit endpoints for patient video logs: creating one log or a batch, each tagged by a type
 * query parameter, and searching logs with a request object.
 */
package syvono.syvono.Api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import syvono.syvono.Models.GetPatientVideoLogsRequestObj;
import syvono.syvono.Models.PatientVideoLog;
import syvono.syvono.Models.PatientVideoLogsObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PatientVideoLogApi {
    /**
     * The batch body is a prebuilt JsonObject, and type is appended as a type= query; Retrofit
     * leaves the parameter out when type is null.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept:  application/json"
    })
    @POST("patient_video_logs/batch")
    Call<List<PatientVideoLog>> batchCreate(@Body JsonObject jsonObject, @Query("type") String type);

    @Headers({
            "Content-Type: application/json",
            "Accept:  application/json"
    })
    @POST("patient_video_logs")
    Call<PatientVideoLog> create(@Body Map<String, String> videoLogObject, @Query("type") String type);


    /**
     * Unlike the two create calls, this one sets no Content-Type header and leaves it to the
     * converter.
     */
    @POST("patient_video_logs/search")
    @Headers("Accept: application/json")
    public Call<ArrayList<PatientVideoLogsObj>> search(@Body GetPatientVideoLogsRequestObj getPatientVideoLogsRequestObj);

}
