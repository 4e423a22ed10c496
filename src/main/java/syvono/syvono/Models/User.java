package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in patient as the app keeps it: AuthManager builds it from the GET me answer,
 * SharedPreferencesManager stores it as Gson JSON, and screens pass it to each other as the
 * Serializable extra "user". Every field type is a primitive or String, so default serialization
 * works.
 */
public class User implements Serializable {

    /**
     * A primitive int, so a user stored without an id reads back as 0; callers treat an id of 0 or
     * less as no user.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * May be null; check it before loading.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * The daily step goal, kept as text as the settings screens edit it; callers parse it with
     * Integer.parseInt, so it must stay numeric or null.
     */
    @SerializedName("step_goals")
    @Expose
    private String steps;
    /**
     * The practice's name, not its id (the id is stored apart by SharedPreferencesManager).
     */
    @SerializedName("practice")
    @Expose
    private String practice;
    /**
     * Primitive, so a stored user without it reads back as false.
     */
    @SerializedName("first_login")
    @Expose
    private boolean firstLogin;
    /**
     * Saved with the rest of the user whenever the user is stored or passed on as the extra.
     */
    @SerializedName("onetime_token")
    @Expose
    private String onetimeToken;
    /**
     * Kept as the server's text; no date parsing is done here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public int getId() {
        return id;
    }

    /**
     * Keep it above 0 for a signed-in user, since callers take 0 or less as no user.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSteps() {
        return steps;
    }

    /**
     * Takes digits only, e.g. "8000". Text such as "8,000" would make the callers'
     * Integer.parseInt throw.
     */
    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getPractice() {
        return practice;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setOnetimeToken(String onetimeToken) {
        this.onetimeToken = onetimeToken;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
