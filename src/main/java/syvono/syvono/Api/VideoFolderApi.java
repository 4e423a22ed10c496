/*
 * Retrofit endpoints for browsing video folders: listing folders, fetching one folder by id, and
 * listing the patient videos inside a folder.
 */
package syvono.syvono.Api;

import java.util.ArrayList;

import syvono.syvono.Models.PatientVideoObj;
import syvono.syvono.Models.VideoFolderObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface VideoFolderApi {

    @GET("video_folders/{folder_id}")
    @Headers("Accept: application/json")
    public Call<VideoFolderObj> subfolders(@Path("folder_id") int folderId);

    /**
     * The id fills the path, so the videos for folder 7 come from video_folders/7/patient_videos.
     */
    @GET("video_folders/{video_folder_id}/patient_videos")
    @Headers("Accept: application/json")
    public Call<ArrayList<PatientVideoObj>> videos(@Path("video_folder_id") int videoFolderId);

    @GET("video_folders")
    @Headers("Accept: application/json")
    public Call<ArrayList<VideoFolderObj>> folders();

}
