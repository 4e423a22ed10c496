package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A login account: the patient's own under "account" in GET me, and the assigning therapist's
 * under "therapist_account" in a patient video, where "therapist" holds the therapist's details.
 * Serializable because it travels inside a PatientVideoObj.
 */
public class AccountObj implements Serializable {
    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Set while the account has not finished its first sign-in; null or empty afterwards.
     */
    @SerializedName("onetime_token")
    @Expose
    private String onetimeToken;
    /**
     * Null when the JSON has no "therapist" key, since Gson then leaves the field unset.
     */
    @SerializedName("therapist")
    @Expose
    private TherapistObj therapist;

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getOnetimeToken() {
        return onetimeToken;
    }

    public TherapistObj getTherapist() {
        return therapist;
    }
}
