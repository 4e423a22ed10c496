package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One aggregate of a patient video log search: a function applied to a column over each group,
 * e.g. "sum" of "count"; the result comes back under the column's name.
 */
public class AggregatesObj {
    @SerializedName("function")
    @Expose
    private String function;
    @SerializedName("field")
    @Expose
    private String field;

    /**
     * There are no getters: the object exists only to be serialized into the search request.
     */
    public AggregatesObj(String function, String field) {
        this.function = function;
        this.field = field;
    }
}
