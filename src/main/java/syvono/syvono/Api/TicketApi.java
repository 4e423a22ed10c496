/*
 * Creates a ticket from a prebuilt RequestBody, whose own media type sets the Content-Type; send=1
 * is always appended to the query.
 */
package syvono.syvono.Api;

import syvono.syvono.Models.TicketObj;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TicketApi {
    @POST("tickets?send=1")
    Call<TicketObj> createTicket(@Body RequestBody body);
}
