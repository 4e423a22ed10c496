package syvono.syvono.Objects;

import android.net.Uri;

import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Class to handle building http requests for the API endpoints.
 */
public class ApiRequest {

    /**
     * Defaults to GET when the no-argument constructor is used.
     */
    private String method = "get";
    private String baseUrl = System.getProperty("syvono.v1.url", "https://api.sample-host.example/");
    private String version = "v1/";
    private String url;
    private Hashtable<String, String> params = new Hashtable<>();
    private RequestBody body;
    private JSONObject data;
    private MultipartBody.Builder multipartBody;
    private Hashtable<String, Uri> files;

    private MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Leaves multipartBody null, so put, putFile and buildFormBody throw until the two-argument
     * constructor is used.
     */
    public ApiRequest(){

    }

    public ApiRequest(String method, String url){
        this.method = method;
        this.url = url;

        // Form parts accumulate in this builder until buildFormBody is called.
        this.multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    /**
     * Method get Http Request Method
     *
     * @return String value for method
     */
    public String getMethod() {
        return method;
    }

    /**
     * Method set Http Request Method
     *
     * @param method String value of method for request
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Method get Request Parameters
     *
     * @return
     */
    public Hashtable getParameters()
    {
        return params;
    }

    /**
     * Method set Request Parameters
     *
     * @param parameters
     */
    public void setParameters(Hashtable parameters)
    {
        // Null is ignored so params is never null and getCompleteUrl can always iterate it.
        if (parameters != null) {
            this.params = parameters;
        }
    }

    /**
     * Method get Request Body
     * @return
     */
    public RequestBody getRequestBody(){
        return this.body;
    }

    /**
     * Method set Request Body
     * @param body
     */
    public void setRequestBody(RequestBody body){
        this.body = body;
    }

    /**
     * Method add a single request parameter to be added to the url portion
     *
     * @param key String name of the parameter
     * @param value String value of the parameter
     */
    public void addParameter(final String key, final String value){
        this.params.put(key, value);
    }

    /**
     * Method to return the complete url for making the request.
     * @return String value of the complete api request url
     */
    public String getCompleteUrl(){
        // Pieces are joined with no separators, so baseUrl and version must end with a slash; a
        // null url becomes the text "null".
        String completeUrl = this.baseUrl + this.version + this.url;

        String urlJoinCharacter = "?";
        // Hashtable gives no fixed key order, so the parameter order in the URL can vary. Keys and
        // values are URL-encoded. For example a and b give "?a=1&b=2".
        for(Object paramKey : this.params.keySet())
        {
            String currentKey = (String)paramKey;
            String currentValue = (String)this.params.get(currentKey);
            completeUrl += urlJoinCharacter + Uri.encode(currentKey) + "=" + Uri.encode(currentValue);
            urlJoinCharacter = "&";
        }

        return completeUrl;
    }

    /**
     * Method get JSONObject data for request
     * @return
     */
    public JSONObject getData(){
        return this.data;
    }

    /**
     * Method set JSONObject data for request
     * @param data
     */
    public void setData(JSONObject data){
        this.data = data;
    }

    /**
     * Method build and returns a RequestBody object for post data.
     * @return
     */
    public RequestBody buildJsonBody(){

        // Requires setData first; a null data throws. The resulting body replaces any body set
        // before.
        this.body = RequestBody.create(this.JSON, this.data.toString());
        return this.body;
    }

    /**
     * Method get Hastable for files to get uploaded
     * @return
     */
    public Hashtable getFiles(){
        return this.files;
    }

    /**
     * Method set Hashtable for files to get uploaded
     * @param files
     */
    public void setFiles(Hashtable files){
        this.files = files;
    }

    /**
     * Method to put form data to be sent in request
     *
     * @param name String name of the form element
     * @param value String value of the form element
     */
    public void put(String name, String value) {
        this.multipartBody.addFormDataPart(name, value);
    }

    /**
     * Method to put file to be sent in request
     *
     * @param name String name of the form element
     * @param file String file name of the form element
     * @param body
     */
    public void putFile(String name, String file, RequestBody body) {
        this.multipartBody.addFormDataPart(name, file, body);
    }

    /**
     * Method to build and return the request body
     *
     * @return
     */
    public RequestBody buildFormBody() {
        // Overwrites any earlier body; a multipart builder with no parts throws when built.
        this.body = this.multipartBody.build();
        return this.body;
    }
}
