package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text-to-speech voice from GET text-to-speech/voices; its id is what POST text-to-speech takes
 * as voice_id (e.g. "Matthew").
 */
public class VoiceObj {
    /**
     * Text, not a number; send it unchanged as voice_id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
