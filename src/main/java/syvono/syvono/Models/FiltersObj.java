package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One filter of a patient video log search: a condition on the log rows, applied before grouping,
 * e.g. "patient_video_id = 12".
 */
public class FiltersObj {
    @SerializedName("condition")
    @Expose
    private String condition;

    /**
     * The condition is sent as written; nothing here reads it back.
     */
    public FiltersObj(String condition) {
        this.condition = condition;
    }
}
