/*
 * Retrofit endpoints to list the available voices and to turn text from a map of fields into
 * speech audio.
 */
package syvono.syvono.Api;

import java.util.List;
import java.util.Map;

import syvono.syvono.Models.VoiceObj;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TextToSpeechApi {

    @Headers("Accept: application/json")
    @GET("text-to-speech/voices")
    public Call<List<VoiceObj>> Voices();

    /**
     * Returns the raw ResponseBody so the audio bytes are not parsed; the caller must read and
     * close it.
     */
    @Headers("Accept: application/json")
    @POST("text-to-speech")
    public Call<ResponseBody> speechMp3(@Body Map<String, String> voiceData);
}
