package syvono.syvono.Models;

/**
 * The video row of the v1 list screens (VideoList and its adapters), built from the v1 API's JSON
 * by hand. It is a Folder, so the screens that read the "video" extra as a Folder (PopVideo,
 * VideoPlayer, VideoSummary, VideoDetails) take it as it is; Video.VidView is Folder.VidView.
 */
public class Video extends Folder {

    /**
     * The date and the raw duration in one line, e.g. "03/05/2024 | 120"; a missing part shows as
     * "null".
     */
    public String getDateAndDuration() {
        // Nothing is formatted here: the duration shows in whatever units getDuration returns.
        return getDate() + " | " + getDuration();
    }
}
