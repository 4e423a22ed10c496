package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A day's step count as the server answers POST steps and GET steps/today; StepData is the same
 * count on its way up in a batch.
 */
public class StepsObj {
    /**
     * A primitive, so a missing value reads as 0 steps.
     */
    @SerializedName("step_count")
    @Expose
    private int stepCount;

    /**
     * Never null; a missing count comes back as 0.
     */
    public int getStepCount() {
        return stepCount;
    }
}
