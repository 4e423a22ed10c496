/*
 * Declares a Retrofit endpoint that sends a privacy-policy answer as a JSON request body.
 */
package syvono.syvono.Api;

import syvono.syvono.Models.PrivacyPolicyAnswerRequest;
import syvono.syvono.Models.PrivacyPolicyAnswerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PrivacyPolicyApi {
    /**
     * The relative path resolves against the base URL of the Retrofit instance that creates this
     * interface.
     */
    @POST("privacy-policy-answers")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<PrivacyPolicyAnswerResponse> createAnswer(@Body PrivacyPolicyAnswerRequest body);
}
