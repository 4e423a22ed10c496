package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A day's pain rating (POST pain_ratings, GET pain_ratings/today).
 */
public class PainRatingObj {
    /**
     * The pain level on the 0 to 10 scale; the key is the one POST pain_ratings sends it under.
     */
    @SerializedName("limit")
    @Expose
    private int limit;

    /**
     * A missing key reads as 0, which is also a valid pain level.
     */
    public int getLimit() {
        return limit;
    }
}
