/*
 * Retrofit endpoints for the signed-in user's own data: searching insurance forms, updating the
 * profile, and reading or writing settings.
 */
package syvono.syvono.Api;

import java.util.List;
import java.util.Map;

import syvono.syvono.Models.MeObject;
import syvono.syvono.Models.OutcomeFormObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface MeApi {

    /**
     * FormUrlEncoded sends each map entry as a form field instead of a converter-serialized body.
     */
    @Headers("Accept: application/json")
    @POST("me/insurance_forms/search")
    @FormUrlEncoded
    public Call<List<OutcomeFormObj>> getOutcomeForms(@FieldMap Map<String, String> getOutcomeForms);

    @Headers("Accept: application/json")
    @PUT("me")
    public Call<MeObject> update(@Body Map<String, String> updateData);

    /**
     * The keys query is fixed in the path, so only the daily_notification setting is requested.
     */
    @GET("me/settings?keys=daily_notification")
    @Headers("Accept: application/json")
    public Call<Object> getSettings();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the relative paths beside it.
     */
    @Headers("Accept: application/json")
    @POST("/me/settings")
    public Call<Object> settings(@Body List<Map<String, Object>> data);

}
