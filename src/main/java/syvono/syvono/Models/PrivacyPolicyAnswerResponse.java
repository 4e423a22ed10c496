/*
 * Holds the JSON reply; data is kept as an untyped Gson JsonObject.
 */
package syvono.syvono.Models;

import com.google.gson.JsonObject;

public class PrivacyPolicyAnswerResponse {
    public boolean success;
    public String message;
    public JsonObject data;
}
