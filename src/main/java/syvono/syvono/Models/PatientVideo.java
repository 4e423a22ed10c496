package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; every field type is a primitive or String, so
 * default serialization works.
 */
public class PatientVideo implements Serializable {

    /**
     * Primitive ints read a missing JSON value as 0, so an absent id cannot be told apart from a
     * real 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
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
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("views_per_day")
    private int viewsPerDay;
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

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
}
