package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of GET patient_videos.
 */
public class PaginationObj {
    @SerializedName("patient_video")
    @Expose
    private ArrayList<PatientVideoObj> patientVideo;

    /**
     * Null when the page's JSON lacks "patient_video", since Gson then leaves the field unset.
     */
    public ArrayList<PatientVideoObj> getPatientVideo() {
        return patientVideo;
    }
}
