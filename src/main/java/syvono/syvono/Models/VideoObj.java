package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video of the library as the server returns it (GET videos/{id}, and nested in a patient
 * video). Serializable because it travels inside a PatientVideoObj.
 */
public class VideoObj implements Serializable {
    /**
     * The {id} of GET videos/{id}; 0 when absent.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Length in seconds as text, possibly fractional, e.g. "89.6".
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * For example "wibbi", "personal_pdf" or "personal_image".
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The video's own sets and reps, used when the assignment gives none.
     */
    @SerializedName("sets")
    @Expose
    private String sets;
    @SerializedName("reps")
    @Expose
    private String reps;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Parse with Double.parseDouble, not Integer.parseInt: "89.6" would make the latter throw.
     */
    public String getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Text, not an enum, so a type the server adds arrives unchanged and callers must handle it.
     */
    public String getType() {
        return type;
    }

    public String getSets() {
        return sets;
    }

    public String getReps() {
        return reps;
    }
}
