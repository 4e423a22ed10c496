package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The patient's mobile phone, under "mobile" in GET me; absent when none is on file.
 */
public class MobileObj {
    /**
     * The full number with its country code, e.g. "+15551234567".
     */
    @SerializedName("number")
    @Expose
    private String number;

    /**
     * Null when the JSON omits the number; callers must check before use.
     */
    public String getNumber() {
        return number;
    }
}
