/*
 * Binds a list of Video items to rows of an ArrayAdapter-backed list, filling each row's texts,
 * progress bar and thumbnail from one Video. getView builds a new row and holder for each
 * position. It then attaches two click listeners that pass the row's Video and the adapter's User
 * as intent extras. Tapping the row starts VideoPlayer for a result from the hosting Activity, and
 * the details icon opens VideoDetails from the application context. The Activity, its application
 * context and the User are captured once in the constructor and shared by every row.
 */
package syvono.syvono.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import syvono.syvono.Models.User;
import syvono.syvono.Models.Video;
import syvono.syvono.R;
import syvono.syvono.VideoDetails;
import syvono.syvono.VideoPlayer;

public class VideoListAdapter extends ArrayAdapter<Video> implements View.OnClickListener {

    /**
     * The same list object passed to super; ArrayAdapter keeps that list, so getItem and this
     * field see the same elements.
     */
    private ArrayList<Video> dataSet;
    /**
     * Holds the application context, not the Activity, so any activity started from it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    Context mContext;
    /**
     * Used for startActivityForResult, so the player's result returns to this Activity under
     * request code 123.
     */
    Activity mActivity;
    private User user;

    //View lookup cache
    private static class ViewHolder {
        LinearLayout itemVideo;
        TextView txtName;
        TextView txtDuration;
        TextView txtDate;
        TextView txtPercentage;
        TextView txtNoOfViews;
        ImageView thumbnail;
        ImageView playVideo;
        ImageView isNew;
        ImageView moreDetails;
        ProgressBar progressBar;
    }

    /**
     * The superclass also gets the application context, so getContext() in getView returns it
     * rather than the Activity; the User is attached to every intent the rows launch.
     */
    public VideoListAdapter(ArrayList<Video> data, Activity activity, User user) {
        super(activity.getApplicationContext(), R.layout.listitem_video_list, data);
        Context applicationContext = activity.getApplicationContext();
        mActivity = activity;
        this.dataSet = data;
        this.mContext = applicationContext;
        this.user = user;
    }

    /**
     * Expects the clicked view's tag to hold a row position as an Integer; a tag of another type
     * throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        Video dataModel=(Video)getItem((Integer)v.getTag());
        Toast.makeText(v.getContext(),"asa",Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView supplies a position in 0..getCount()-1 of the list given to the
        // constructor.
        final Video dataModel = getItem(position);
        final ViewHolder viewHolder = new ViewHolder();

        // A fresh row view is inflated for every position
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing parent with attachToRoot false gives the row layout params suited to the list
        // without adding it to the parent yet.
        convertView = inflater.inflate(R.layout.listitem_video_list, parent, false);
        viewHolder.itemVideo = convertView.findViewById(R.id.listItemVideos);
        viewHolder.txtName = convertView.findViewById(R.id.editTextVideoName);
        viewHolder.txtDuration = convertView.findViewById(R.id.editTextVideoDuration);
        viewHolder.txtDate = convertView.findViewById(R.id.editTextVideoDate);
        viewHolder.txtPercentage = convertView.findViewById(R.id.editTextPercentage);
        viewHolder.txtNoOfViews = convertView.findViewById(R.id.editTextNoViews);
        viewHolder.thumbnail = convertView.findViewById(R.id.imageViewVideoList);
        viewHolder.playVideo = convertView.findViewById(R.id.imageViewPlayVideo);
        viewHolder.isNew = convertView.findViewById(R.id.imageViewNewVideo);
        viewHolder.moreDetails = convertView.findViewById(R.id.imageViewMoreDetails);
        viewHolder.progressBar = convertView.findViewById(R.id.progressBarVideoList);

        convertView.setTag(viewHolder);

        // Only a value of exactly 1 shows the new-video icon; any other value leaves the icon at
        // the layout's own visibility.
        if (dataModel.getIsNew() == 1)
            viewHolder.isNew.setVisibility(View.VISIBLE);
        viewHolder.txtName.setText(dataModel.getName());
        viewHolder.txtDuration.setText(dataModel.getDateAndDuration());
        viewHolder.txtDate.setText(dataModel.getDate());
        viewHolder.txtPercentage.setText(dataModel.getPercentage());
        // Rendered as watched over recommended, e.g. 3 views with 5 recommended shows 3/5.
        viewHolder.txtNoOfViews.setText(dataModel.getNoOfViews()+"/"+dataModel.getRecommendedViews());
        viewHolder.progressBar.setMax(100);
        // Percentage text is expected like "40%": removing the sign leaves "40", and the bar shows
        // 40 of its max of 100. Text that isn't a whole number once % is removed, such as "40.5%"
        // or an empty string, makes parseInt throw NumberFormatException.
        String percentage = dataModel.getPercentage().replace("%", "");
        viewHolder.progressBar.setProgress(Integer.parseInt(percentage));

        // Glide loads the thumbnail asynchronously into this row's image view, scoped to the
        // parent view's context.
        Glide.with(parent.getContext()).load(dataModel.getThumbnail()).into((ImageView) convertView.findViewById(R.id.imageViewVideoList));
        // dataModel is final so each listener captures the Video of this row's position.
        viewHolder.itemVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the Activity itself so its onActivityResult receives request code
                // 123.
                Intent intent = new Intent(mActivity, VideoPlayer.class);
                intent.putExtra("video", dataModel);
                intent.putExtra("user", user);
                mActivity.startActivityForResult(intent, 123);
            }
        });
        viewHolder.moreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoDetails.class);
                intent.putExtra("video", dataModel);
                intent.putExtra("user", user);
                // Android requires this flag when startActivity is called from a non-Activity
                // context such as mContext.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Return the completed view to render on screen
        return convertView;
    }
}
