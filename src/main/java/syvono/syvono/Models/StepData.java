/*
 * Holds one step count with its created_at string; Gson writes both fields under their own names.
 */
package syvono.syvono.Models;

public class StepData {
    private String created_at;
    private Long step_count;

    public StepData(String created_at, Long step_count) {
        this.created_at = created_at;
        this.step_count = step_count;
    }
}
