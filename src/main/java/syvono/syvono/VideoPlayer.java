/*
 * Plays one video chosen by the caller and reports whether today's recommended view count was
 * reached. onCreate reads the "video" (a Folder) and "user" extras. When a network is available,
 * it points the auto-playing player at the video's URL and registers this activity as the player's
 * callback. When playback ends, onCompletion sends a view update to the server, and the response
 * sets completed. Pressing back returns that flag to the caller as the "complete" extra with
 * RESULT_OK.
 */
package syvono.syvono;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import syvono.syvono.Libraries.ApiConnection;
import syvono.syvono.Libraries.AsyncConnection;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.User;
import syvono.syvono.Models.Video;
import syvono.syvono.Objects.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayer extends AppCompatActivity implements EasyVideoCallback {

    private Toolbar toolbar;
    private TextView toolbarTitle;

    private User user;
    private Folder video;
    private String videoUrl;
    /**
     * Starts false, so leaving before any confirmed completion reports not complete. Each server
     * response after a completion overwrites it.
     */
    boolean completed = false;

    private EasyVideoPlayer player;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Used as the source only when no "video" extra replaces it below.
        videoUrl = "http://www.w3schools.com/html/mov_bbb.mp4";

        //toolbar header
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        setToolbarHeader();

        player = findViewById(R.id.video_view);
        // Playback runs without the player's own controls and starts by itself once setSource is
        // called.
        player.disableControls();
        player.setAutoPlay(true);
        // Registers this activity so the player calls back into it, in particular onCompletion
        // when the video ends.
        player.setCallback(this);

        //intent extra for video
        if (getIntent().hasExtra("video")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                video = (Folder)extras.getSerializable("video");
                videoUrl = video.getUrl();
            }
        }

        //intent extra for user
        if (getIntent().hasExtra("user")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                user = (User)extras.getSerializable("user");
            }
        }


        //load the video only when online
        if (isNetworkAvailable()) {
            // The source is set only when online; otherwise the dialog appears and nothing plays.
            player.setSource(Uri.parse(videoUrl));
        } else {
            showOffline();
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity closes, so the caller's onActivityResult
        // receives "complete". returnToList already calls finish before super runs.
        returnToList();
        super.onBackPressed();
    }

    private void returnToList() {
        final Intent in = new Intent();

        in.putExtra("complete", completed);
        setResult(RESULT_OK, in);

        finish();
    }


    private void setToolbarHeader() {
        //To initialize the back button - make it white
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.back_arrow, null);

        // Wrapping lets setTint apply consistently across platform versions.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, Color.WHITE);

        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("");
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void showOffline() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Device Offline");
        builder.setMessage("Make sure you are connected to a network");
        builder.setCancelable(true);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //records the view on the server and checks if today's recommended views are reached
    public void videoComplete() {
        ApiConnection connection = new ApiConnection(new AsyncConnection() {
            @Override
            public void processStart() {

            }
            @Override
            public void processFinish(String output) {

                try {
                    Log.w("update video view: ", output);
                    JSONObject response = new JSONObject(output);

                    //Get code to determine what path to take
                    int code = response.getInt("code");

                    if (code == 200) {
                        // Reads the first views_per_day entry of the returned "videos" object as
                        // the current view count.
                        JSONObject temp = response.getJSONObject("videos");
                        Video v = new Video();
                        int views = temp.getJSONArray("views_per_day").getJSONObject(0).getInt("views");

                        // The recommended count is stored as text. For example, with "3", a count
                        // of 3 or more sets completed to true and a count of 2 sets it to false.
                        int rec_views = Integer.parseInt(video.getRecommendedViews());

                        // Completion needs the recommended value to be reached. A count above the
                        // recommended value is also treated as complete.
                        if (views >= rec_views)
                            completed = true;
                        else
                            completed = false;

                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        });

        // A PUT with a form body. Both ids are added as strings before buildFormBody is called,
        // and buildFormBody runs last.
        ApiRequest request = new ApiRequest("put", String.format("update-video-view"));
        try {
            request.put("video_id", Integer.toString(video.getId()));
            request.put("patient_id", Integer.toString(user.getId()));
            request.buildFormBody();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        connection.execute(request);
    }

    //determine what to do when video finishes
    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // When offline at the end of playback, no update is sent and completed keeps its previous
        // value.
        if (isNetworkAvailable()) {
            videoComplete();
        } else {
            showOffline();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        player.pause();
    }

    /**
     * This and the remaining player callbacks are required by EasyVideoCallback and do nothing
     * here.
     */
    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
    }

}
