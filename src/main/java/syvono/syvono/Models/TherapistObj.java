package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The details of the therapist who assigned a video. Serializable because it travels inside a
 * PatientVideoObj.
 */
public class TherapistObj implements Serializable {
    /**
     * Either name may be null when absent from the JSON, so check both before joining them.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
