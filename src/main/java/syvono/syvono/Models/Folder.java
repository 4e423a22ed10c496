package syvono.syvono.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One row of the exercise lists, built by the app (not parsed from JSON): a folder when isVideo is
 * 0, an assigned video or handout when it is 1. Passed between screens as the Serializable extra
 * "folder" or "video". Counts and durations are kept as text, the way the rows display them.
 */
public class Folder implements Serializable {

    /**
     * For a video row this is the patient-video (assignment) id, not the video id.
     */
    private int id;
    /**
     * The video's own id, kept apart from id, which holds the assignment.
     */
    private int videoId;
    private String name;
    private String duration;
    private String thumbnail;
    /**
     * Already formatted for display, e.g. "MM/dd/yyyy" from the folder list; empty when the server
     * date could not be parsed.
     */
    private String date;
    private String percentage;
    private int isNew;
    /**
     * 0 for a folder row, 1 for a video row; the list adapter uses it as the view type.
     */
    private int isVideo;
    /**
     * For a folder row, its videos plus its subfolders, e.g. 3 + 2 = 5.
     */
    private int items;
    private String url;
    private String noOfViews;
    private String recommendedViews;
    private boolean is_mark_completed;
    private String sets;
    private String reps;
    private String description;
    private int uploaderId;
    private String uploaderFirstName;
    private String uploaderLastName;
    /**
     * The video's type, e.g. "personal_pdf" or "personal_image"; anything else plays as a video.
     */
    private String type;
    private String assignmentMode;
    private String frequency;
    private String frequencyUnit;
    private String durationSeconds;
    /**
     * ArrayList and VidView are both Serializable; a field of a type that is not would make
     * passing this Folder as an extra fail.
     */
    private ArrayList<VidView> viewsPerDay;

    public int getId() {
        return id;
    }

    /**
     * Holds the folder id for a folder row and the patient-video id for a video row; the two kinds
     * share this field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getItems() {
        return items;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNoOfViews() {
        return noOfViews;
    }

    public void setNoOfViews(String noOfViews) {
        this.noOfViews = noOfViews;
    }

    public String getRecommendedViews() {
        return recommendedViews;
    }

    public void setRecommendedViews(String recommendedViews) {
        this.recommendedViews = recommendedViews;
    }

    public void setIs_mark_completed(boolean is_mark_completed) {
        this.is_mark_completed = is_mark_completed;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUploaderId(int uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getUploaderFirstName() {
        return uploaderFirstName;
    }

    public void setUploaderFirstName(String uploaderFirstName) {
        this.uploaderFirstName = uploaderFirstName;
    }

    public String getUploaderLastName() {
        return uploaderLastName;
    }

    public void setUploaderLastName(String uploaderLastName) {
        this.uploaderLastName = uploaderLastName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAssignmentMode() {
        return assignmentMode;
    }

    public void setAssignmentMode(String assignmentMode) {
        this.assignmentMode = assignmentMode;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(String durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public ArrayList<VidView> getViewsPerDay() {
        return viewsPerDay;
    }

    public void setViewsPerDay(ArrayList<VidView> viewsPerDay) {
        this.viewsPerDay = viewsPerDay;
    }

    /**
     * The number of views on one day; Serializable because a list of them travels inside the
     * Folder.
     */
    public static class VidView implements Serializable {
        /**
         * Date is Serializable, which lets each entry travel inside the Folder.
         */
        private Date dateViewed;
        private int views;

        public Date getDateViewed() {
            return dateViewed;
        }

        public void setDateViewed(Date dateViewed) {
            this.dateViewed = dateViewed;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }
    }
}
