/*
 * Posts a chat notification built from a map of fields; the caller runs the returned Call and gets
 * an untyped reply.
 */
package syvono.syvono.Api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChatApi {
    @Headers("Accept: application/json")
    @POST("company_chat_notifications")
    Call<Object> sendChatNotification(@Body Map<String, String> data);
}
