package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A folder of assigned videos (GET video_folders, GET video_folders/{id}), with its subfolders.
 */
public class VideoFolderObj {
    /**
     * The {id} of GET video_folders/{id}; reads as 0 if missing.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The number of patient videos directly in this folder.
     */
    @SerializedName("patient_video_count")
    @Expose
    private int patientVideoCount;
    /**
     * The subfolders; may be null when the server leaves them out.
     */
    @SerializedName("children")
    @Expose
    private ArrayList<VideoFolderObj> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getPatientVideoCount() {
        return patientVideoCount;
    }

    /**
     * Returns the list itself, not a copy, and may return null. Recursive walks need a null check
     * at each level.
     */
    public ArrayList<VideoFolderObj> getChildren() {
        return children;
    }
}
