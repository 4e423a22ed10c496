package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One grouping of a patient video log search: a date part of a date column, e.g. "day" or "month"
 * of "date_viewed"; each group comes back under the part's name.
 */
public class GroupByObj {
    @SerializedName("function")
    @Expose
    private String function;
    @SerializedName("field")
    @Expose
    private String field;

    /**
     * The function is the date part and the field is the date column; both are sent as given.
     */
    public GroupByObj(String function, String field) {
        this.function = function;
        this.field = field;
    }
}
