package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One having clause of a patient video log search: a condition on the groups, applied after
 * grouping, e.g. "month = MONTH(CURRENT_DATE()) AND year = YEAR(CURRENT_DATE())".
 */
public class HavingObj {
    @SerializedName("condition")
    @Expose
    private String condition;

    /**
     * Unlike a filter, this condition can test group values such as month or year.
     */
    public HavingObj(String condition) {
        this.condition = condition;
    }
}
