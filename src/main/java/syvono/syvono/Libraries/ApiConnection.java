/*
 * Sends one HTTP request described by an ApiRequest on a background thread and hands the response
 * text back to an AsyncConnection delegate. The delegate's processStart runs before the request,
 * and processFinish runs after it with the body string, or with null if the call failed. Every
 * request carries api-key and platform headers. Put, patch and delete go out as POST with an
 * X-HTTP-Method-Override header naming the real method.
 */
package syvono.syvono.Libraries;

import android.os.AsyncTask;

import syvono.syvono.Objects.ApiRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiConnection extends AsyncTask<ApiRequest, Void, String> {

    private Request request;
    private Request.Builder requestBuilder;
    private String apiKey = "YOUR_API_KEY";
    //Tie to AsyncConnection interface
    private AsyncConnection delegate = null;
    private OkHttpClient client = new OkHttpClient();

    public ApiConnection(AsyncConnection delegate){
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        //call back delegate to initiate process
        this.delegate.processStart();
    }

    @Override
    protected String doInBackground(ApiRequest... params) {
        // Only the first ApiRequest passed to execute is used, and a null method would throw at
        // toLowerCase below.
        String method = params[0].getMethod();

        //Build request
        String completeUrl = params[0].getCompleteUrl();
        requestBuilder = new Request.Builder();
        requestBuilder.url(completeUrl);
        requestBuilder.header("api-key",
                apiKey);

        requestBuilder.header("platform", "android");

        //Build body
        RequestBody body = params[0].getRequestBody();

        //Check which method was sent to class
        switch (method.toLowerCase())
        {
            case "post":
                request = requestBuilder.post(body).build();
                break;
            case "put":
                requestBuilder.header("X-HTTP-Method-Override", "PUT");
                request = requestBuilder.post(body).build();
                break;
            case "patch":
                requestBuilder.header("X-HTTP-Method-Override", "PATCH");
                request = requestBuilder.post(body).build();
                break;
            case "delete":
                requestBuilder.header("X-HTTP-Method-Override", "DELETE");
                request = requestBuilder.post(body).build();
                break;
            // Get and any unrecognised method build a request with no body, so a body set on the
            // ApiRequest is ignored.
            case "get":
            default:
                request = requestBuilder.build();
                break;
        }

        try //to execute the request and get response
        {
            // Any exception, such as a network error or a response with no body, is printed and
            // falls through to return null, which the delegate then receives.
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        //Call back with response string
        this.delegate.processFinish(response);
    }
}
