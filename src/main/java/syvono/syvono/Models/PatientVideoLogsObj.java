package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One group of the answer to POST patient_video_logs/search: the views summed over a day or a
 * month, as the request's aggregates and groupBy ask.
 */
public class PatientVideoLogsObj {
    /**
     * Day of the month (1 to 31) when grouped by day.
     */
    @SerializedName("day")
    @Expose
    private int day;
    /**
     * Month (1 to 12) when grouped by month.
     */
    @SerializedName("month")
    @Expose
    private int month;
    /**
     * The summed view count as text (SQL SUM answers a decimal string); callers parse it.
     */
    @SerializedName("count")
    @Expose
    private String count;

    /**
     * 0 when grouped by month, since the JSON then has no "day" key.
     */
    public int getDay() {
        return day;
    }

    /**
     * 0 when grouped by day, since the JSON then has no "month" key.
     */
    public int getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }
}
