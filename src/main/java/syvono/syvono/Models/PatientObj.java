package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The patient's details, under "details" in GET me.
 */
public class PatientObj {
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * The daily step goal; Gson reads a JSON number into this String as its text.
     */
    @SerializedName("step_goals")
    @Expose
    private String stepGoals;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Text, so callers must parse it; null when the JSON has no step_goals.
     */
    public String getStepGoals() {
        return stepGoals;
    }
}
