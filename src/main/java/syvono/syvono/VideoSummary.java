/*
 * Shows one video's thumbnail and title above two tabs, a summary page and a lifetime daily views
 * page. FixedTabsPagerAdapter supplies the pages to a ViewPager that is linked to a TabLayout. The
 * video (a Folder) and the patient arrive as the "video" and "user" extras. Tapping the thumbnail
 * opens PopVideo with both extras, and the close icon finishes the activity.
 */
package syvono.syvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import syvono.syvono.Fragments.VideoSummary.DailyViews;
import syvono.syvono.Fragments.VideoSummary.Summary;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.User;

public class VideoSummary extends AppCompatActivity {

    private User user;
    private Folder video;
    /**
     * Starts empty and is replaced by the video's per-day views when the "video" extra is present.
     */
    private ArrayList<Folder.VidView> viewList = new ArrayList<>();
    private TextView txtVideoTitle;
    private ImageView close;
    private ImageView videoView;

    private TabLayout tabVideoLayout;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_videosummary);


        videoView = findViewById(R.id.videoView);
        txtVideoTitle = findViewById(R.id.videoTitle);

        ViewPager viewPager = findViewById(R.id.viewPager);
        FixedTabsPagerAdapter adapter = new FixedTabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        //tablayout
        tabVideoLayout = findViewById(R.id.tabVideoLayout);
        // setupWithViewPager builds one tab per page and takes its label from getPageTitle.
        tabVideoLayout.setupWithViewPager(viewPager);

        //bundle from the intent
        if (getIntent().hasExtra("user")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                user = (User)extras.getSerializable("user");
            }
        }

        //video passed in the intent
        if (getIntent().hasExtra("video")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                video = (Folder)extras.getSerializable("video");
                txtVideoTitle.setText(video.getName());
                viewList = video.getViewsPerDay();
            }
        }

        Glide.with(VideoSummary.this).clear(videoView);
        // Depends on the "video" extra having been set above. Caching is off, so a changed
        // thumbnail at the same address is loaded again.
        Glide.with(VideoSummary.this).load(video.getThumbnail())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(videoView);

        close = findViewById(R.id.closePage);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vid = new Intent(getApplicationContext(), PopVideo.class);

                vid.putExtra("video", video);
                vid.putExtra("user", user);
                startActivity(vid);
            }
        });
    }

    /**
     * A fixed pair of pages. FragmentStatePagerAdapter calls getItem whenever it needs a page, so
     * each call returns a new fragment instance.
     */
    class FixedTabsPagerAdapter extends FragmentStatePagerAdapter {

        public FixedTabsPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Summary();
                case 1:
                    return new DailyViews();
            }
            // getCount is 2, so the pager asks only for positions 0 and 1, and this return is not
            // reached for those.
            return null;
        }
        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SUMMARY";
                case 1:
                    return "LIFETIME DAILY VIEWS";
            }
            return null;
        }
    }

}
