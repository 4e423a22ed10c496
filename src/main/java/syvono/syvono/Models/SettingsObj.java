package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One setting of GET me/settings, whose answer maps each key (e.g. "daily_notification") to one of
 * these.
 */
public class SettingsObj {
    /**
     * Primitive, so a setting without a value reads as false.
     */
    @SerializedName("value")
    @Expose
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
