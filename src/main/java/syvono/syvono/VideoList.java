/*
 * Shows a patient's videos in a scrollable list, with a round profile photo, pull-to-refresh and a
 * search box in the toolbar. The patient arrives as the serialized "user" extra. getVideos asks
 * the server for that patient's videos with per-day views, rebuilds the shared videos list from
 * the JSON and has the adapter redraw. The search filter reads that same list without changing it.
 * Tapping the photo or its menu item opens ProfileSettings under request code 1, and the user that
 * comes back replaces the field; a code 123 result with "complete" true shows an achievement
 * dialog.
 */
package syvono.syvono;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import syvono.syvono.Adapters.VideoRecyclerAdapter;
import syvono.syvono.Libraries.ApiConnection;
import syvono.syvono.Libraries.AsyncConnection;
import syvono.syvono.Libraries.CircleTransform;
import syvono.syvono.Models.User;
import syvono.syvono.Models.Video;
import syvono.syvono.Objects.ApiRequest;
import syvono.syvono.Objects.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoList extends AppCompatActivity {

    private ProgressDialog pd;

    private TextView toolbarTitle;
    private Toolbar toolbar;

    private ImageView imgPatientPhoto;

    private RecyclerView rv;
    private VideoRecyclerAdapter rva;
    /**
     * Its id builds the request path in getVideos and its photo is loaded by showPhoto.
     * onActivityResult replaces it with the copy that ProfileSettings returns.
     */
    private User user;

    /**
     * Full, unfiltered list handed to the adapter when the adapter is created. getVideos refills
     * this same instance in place rather than reassigning it, and the search filter uses it as its
     * source.
     */
    ArrayList<Video> videos;

    private SwipeRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_videolist);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Checks to see if the intent has a user object and stores it
        if (getIntent().hasExtra("user")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                user = (User)extras.getSerializable("user");
            }
        }

        //set toolbar and title
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        toolbarTitle = findViewById(R.id.toolbar_title_video_list);
        toolbarTitle.setText("SyvoNo");

        pd = new ProgressDialog(VideoList.this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Retrieving videos...");
        pd.setIndeterminate(true);
        pd.setCancelable(false);

        refresh = findViewById(R.id.pullToRefresh);

        //load the profile picture
        imgPatientPhoto = findViewById(R.id.profile_image_item);
        // Cancels any earlier Glide load on this view before showPhoto starts a new one.
        Glide.with(VideoList.this).clear(imgPatientPhoto);

        // showPhoto and getVideos both dereference user, so this activity relies on the "user"
        // extra having been supplied.
        showPhoto();

        videos = new ArrayList<>();

        rv = findViewById(R.id.listitem_videos);
        // The RecyclerView's own size does not change with the adapter's contents, which lets it
        // skip a full relayout when items change.
        rv.setHasFixedSize(true);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(VideoList.this);
        rv.setLayoutManager(lm);

        rva = new VideoRecyclerAdapter(videos, VideoList.this, user);
        rv.setAdapter(rva);

        //onclick for image view
        imgPatientPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivityForResult allows for data to be returned from another activity
                Intent profile = new Intent(getApplicationContext(), ProfileSettings.class);

                profile.putExtra("user", user);
                // Request code 1 is matched in onActivityResult, which reads the edited user back.
                startActivityForResult(profile, 1);
            }
        });

        //onrefresh
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkChangeReceiver.isOnline(getApplicationContext())) {
                    getVideos();
                } else {
                    NetworkChangeReceiver.showOffline(getApplicationContext());
                }

                // The spinner is stopped right away because getVideos only starts an asynchronous
                // request and returns before the response arrives.
                refresh.setRefreshing(false);
            }
        });


        // First load when the screen is created; offline shows the shared offline notice instead.
        if (NetworkChangeReceiver.isOnline(getApplicationContext())) {
            getVideos();
        } else {
            NetworkChangeReceiver.showOffline(getApplicationContext());
        }
    }

    //Search button onCreate
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_list_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.itemSearch);
        Drawable searchIcon = searchItem.getIcon();

        if (searchIcon != null) {
            // mutate gives this icon its own state, so the gray filter does not change other uses
            // of the same drawable.
            searchIcon.mutate();
            searchIcon.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        }

        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search view span the whole toolbar instead of its default width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match on the video name. An empty query matches every
                // name, because contains("") is always true, so clearing the box restores the full
                // list.
                String text = newText.toString().toLowerCase(Locale.getDefault());
                ArrayList<Video> nList = new ArrayList<Video>();

                for (Video vid: videos) {
                    String vidName = vid.getName().toLowerCase();
                    if (vidName.contains(text)) {
                        nList.add(vid);
                    }
                }

                Log.d("nlist", " " + nList);
                // The adapter gets a new filtered list while videos stays whole, so each keystroke
                // filters from the complete set.
                rva.setFilter(nList);

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.profile_image_item) {

            Intent profile_intent = new Intent(getApplicationContext(), ProfileSettings.class);

            profile_intent.putExtra("user", user);
            startActivityForResult(profile_intent, 1);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showPhoto() {
        // fallback covers a null photo and error covers a failed load. With disk and memory
        // caching off, a photo that changed at the same address is fetched again on every call.
        Glide.with(VideoList.this).load(user.getPhoto())
                .error(R.drawable.image_profilepic)
                .fallback(R.drawable.image_profilepic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new CircleTransform(VideoList.this))
                .into(imgPatientPhoto);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads when coming back from another activity, so views recorded meanwhile and a
        // changed photo appear. The photo is loaded as onCreate loads it, with caching off.
        if (NetworkChangeReceiver.isOnline(getApplicationContext())) {
            //refresh the video list
            getVideos();

            //refresh the photo
            showPhoto();
        } else {
            NetworkChangeReceiver.showOffline(getApplicationContext());
        }
    }

    //return from other activities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Results from the profile settings activity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                user = (User)data.getSerializableExtra("user");

                //show the returned photo, since onRestart ran before this result arrived
                showPhoto();
            }
        }
        //on result from the video completed
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // The flag is the one VideoPlayer.returnToList puts; a missing extra reads as
                // false, so no dialog appears.
                boolean complete = data.getBooleanExtra("complete", false);

                if (complete) {
                    showComplete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing this activity, so the list
        // is still there when the app is reopened.
        moveTaskToBack(true);
    }

    //achievement dialog shown when a video is completed
    private void showComplete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The root is null because the dialog supplies the parent once builder.setView attaches
        // the layout.
        View view = getLayoutInflater().inflate(R.layout.achievement_dialog, null);

        builder.setView(view);
        ImageView img = view.findViewById(R.id.closeDialog);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // alertDialog is final so the click handler can dismiss the same dialog it belongs to.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    //server call in order to display user videos and their statuses
    private void getVideos() {

        // processFinish receives the raw response body as text, and this request is sent by
        // connection.execute at the end of the method.
        ApiConnection connection = new ApiConnection(new AsyncConnection() {

            @Override
            public void processStart() {
            }

            @Override
            public void processFinish(String output) {
                // Videos are collected here first, so the shown list is replaced only after every
                // entry parses. An exception partway through leaves the current list untouched.
                ArrayList<Video> tempVids = new ArrayList<>();

                try {
                    JSONObject response = new JSONObject(output);

                    //Get code to determine what path to take
                    int code = response.getInt("code");
                    response.getString("message");
                    int videoCount = response.getInt("video_count");

                    // A non-200 code or a count of zero skips the rebuild, so the previously
                    // loaded list stays on screen.
                    if (code == 200 && videoCount > 0) {

                        JSONArray videosJsonArray = response.getJSONArray("videos");

                        for (int i=0; i<videosJsonArray.length(); i++) {
                            JSONObject vidObject = videosJsonArray.getJSONObject(i);

                            // Reformats the date for display, for example text in yyyy-MM-dd form
                            // becomes MM/dd/yyyy. Parsing and formatting use the same default time
                            // zone, so the calendar day does not shift.
                            SimpleDateFormat gson = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                            String date = formatter.format(gson.parse(vidObject.getString("date_taken")));
                            int isNew;
                            // These defaults stay when none of the per-day entries is today: "0"
                            // views and "0%".
                            String dailyNoOfViews = "0";
                            String percentage = "0%";

                            // isNew is 1 only when total_views is zero or less.
                            if (vidObject.getInt("total_views") > 0) {
                              isNew = 0;
                            } else {
                                isNew = 1;
                            }

                            ArrayList<Video.VidView> viewList = new ArrayList<>();
                            JSONArray viewsPerDay = vidObject.getJSONArray("views_per_day");
                            if ((viewsPerDay != null) && (viewsPerDay.length() > 0)) {
                                for (int j = 0; j < viewsPerDay.length(); j++) {
                                    JSONObject viewObj = viewsPerDay.getJSONObject(j);
                                    Video.VidView vidView = new Video.VidView();
                                    Date dateViewed = gson.parse(viewObj.getString("date_viewed"));
                                    int noOfViews = viewObj.getInt("views");


                                    vidView.setDateViewed(dateViewed);
                                    vidView.setViews(noOfViews);
                                    viewList.add(vidView);

                                    // Today is taken in the US/Central zone. dateViewed is
                                    // formatted back with the same pattern and zone it was parsed
                                    // with, so the comparison is really between date_viewed's own
                                    // text and today's text in that zone.
                                    SimpleDateFormat todayDate = new SimpleDateFormat("yyyy-MM-dd");
                                    todayDate.setTimeZone(TimeZone.getTimeZone("US/Central"));
                                    String dateInUS = todayDate.format(new Date(System.currentTimeMillis()));

                                    //today's views, capped at the recommended count
                                    if (gson.format(dateViewed).equals(dateInUS)) {
                                        if(noOfViews > vidObject.getInt("recommended_views")){
                                            noOfViews = vidObject.getInt("recommended_views");
                                        }
                                        dailyNoOfViews = String.valueOf(noOfViews);
                                        // The percentage uses the raw, uncapped views. With 3
                                        // views and 2 recommended, the daily count is capped to
                                        // "2", and round(1.5 * 100) = 150 becomes "100%". With 1
                                        // view and 3 recommended, round(33.33) = 33 gives "33%".
                                        Double p = (double) Math.round((viewObj.getDouble("views") /
                                                vidObject.getDouble("recommended_views")) * 100);
                                        if (p > 100)
                                            percentage = "100%";
                                        else
                                            percentage = Integer.toString(p.intValue()) + "%";
                                    }
                                }
                            }

                            Video vid = new Video();

                            vid.setId(vidObject.getInt("id"));
                            vid.setName(vidObject.getString("title"));
                            vid.setDuration(vidObject.getString("duration"));
                            vid.setThumbnail(vidObject.getString("thumbnail_url"));
                            vid.setDate(date);
                            vid.setPercentage(percentage);
                            vid.setIsNew(isNew);
                            vid.setUrl(vidObject.getString("url"));
                            vid.setNoOfViews(dailyNoOfViews);
                            vid.setRecommendedViews(vidObject.getString("recommended_views"));
                            vid.setViewsPerDay(viewList);
                            tempVids.add(vid);

                        }

                        // Refilling in place keeps the adapter's list reference valid, and
                        // notifyDataSetChanged redraws every row.
                        videos.clear();
                        videos.addAll(tempVids);
                        rva.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // JSON errors show the parser's message. Any other exception, such as a
                    // ParseException from a date field, shows the generic connection message.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_SHORT).show();
                }
            }
        });

        String id = Integer.toString(user.getId());
        // A GET for this patient's list; with_video_views=1 makes the server include the
        // views_per_day arrays read above.
        ApiRequest request = new ApiRequest("get", String.format("patients/%s/video-list?with_video_views=1", id));
        connection.execute(request);
    }
}
