package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; every field type is a primitive, a String, a
 * boxed number or a Serializable model (VideoObj, AccountObj), so default serialization works.
 */
public class PatientVideoObj implements Serializable {

    /**
     * Primitive ints read a missing JSON value as 0, so an absent id cannot be told apart from a
     * real 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Like id, a primitive: a missing patient_id reads as 0. It can also be set by hand through
     * setPatientId.
     */
    @Expose
    @SerializedName("patient_id")
    private int patientId;
    @Expose
    @SerializedName("video_id")
    private int videoId;
    @Expose
    @SerializedName("video_folder_id")
    private int videoFolderId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("rank")
    private int rank;
    /**
     * Kept as the raw text the server sends; no values are checked here.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Boxed: the server leaves it out for frequency_duration assignments, and callers test it
     * against null.
     */
    @Expose
    @SerializedName("views_per_day")
    private Integer viewsPerDay;
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Compared as text. In frequency_duration mode viewsPerDay is absent and so null.
     */
    @Expose
    @SerializedName("assignment_mode")
    private String assignmentMode;
    /**
     * Sets and reps arrive as text, not numbers, and may be null. Parse them before doing
     * arithmetic.
     */
    @Expose
    @SerializedName("sets")
    private String sets;
    @Expose
    @SerializedName("reps")
    private String reps;
    @Expose
    @SerializedName("frequency")
    private String frequency;
    @Expose
    @SerializedName("frequency_unit")
    private String frequencyUnit;
    /**
     * Seconds as text, null when absent, so test it before parsing.
     */
    @Expose
    @SerializedName("duration_seconds")
    private String durationSeconds;
    /**
     * Null when the video has not been viewed today.
     */
    @Expose
    @SerializedName("todays_count")
    private Integer todaysCount;
    /**
     * Null when the video has never been viewed; callers use that to mark it as new.
     */
    @Expose
    @SerializedName("total_count")
    private Integer totalCount;
    /**
     * Null when the answer has no nested video, so check it before reading its fields.
     */
    @Expose
    @SerializedName("video")
    private VideoObj video;
    /**
     * Null when the server leaves it out.
     */
    @Expose
    @SerializedName("therapist_account")
    private AccountObj therapistAccount;

    public int getId() {
        return id;
    }

    /**
     * Only these ids can be set; the rest come solely from parsed JSON.
     */
    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoFolderId(int videoFolderId) {
        this.videoFolderId = videoFolderId;
    }

    public String getName() {
        return name;
    }

    public Integer getViewsPerDay() {
        return viewsPerDay;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getAssignmentMode() {
        return assignmentMode;
    }

    public String getSets() {
        return sets;
    }

    public String getReps() {
        return reps;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public Integer getTodaysCount() {
        return todaysCount;
    }

    /**
     * Accepts null, which reads again as not viewed today.
     */
    public void setTodaysCount(Integer todaysCount) {
        this.todaysCount = todaysCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public VideoObj getVideo() {
        return video;
    }

    public AccountObj getTherapistAccount() {
        return therapistAccount;
    }
}
