/*
 * Callback pair for a background task: one hook for when it starts, and one that receives its
 * result as a string.
 */
package syvono.syvono.Libraries;

public interface AsyncConnection {
    void processStart();
    void processFinish(String output);
}
