/*
 * Wraps StepData entries so Gson sends them as a data array.
 */
package syvono.syvono.Models;

import java.util.List;

public class StepRequest {
    private List<StepData> data;

    public StepRequest(List<StepData> data) {
        this.data = data;
    }
}
