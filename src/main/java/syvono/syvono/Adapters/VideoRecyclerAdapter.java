/*
 * Binds a list of Video items to RecyclerView rows, reusing holders that look up each row's views
 * once when created. onBindViewHolder copies one Video's texts, progress and thumbnail into a
 * holder and attaches two listeners, both passing the Video and the User as extras. Tapping the
 * row starts PopVideo for a result from the hosting Activity, and the details icon starts
 * VideoSummary from the application context. setFilter swaps in a copied list and redraws every
 * row. getItemViewType returns the row layout id, which onCreateViewHolder inflates directly.
 */
package syvono.syvono.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import syvono.syvono.Models.User;
import syvono.syvono.Models.Video;
import syvono.syvono.PopVideo;
import syvono.syvono.R;
import syvono.syvono.VideoSummary;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {

    /**
     * Not final because setFilter replaces it; after that, the list passed to the constructor is
     * no longer referenced.
     */
    private ArrayList<Video> list;
    /**
     * Application context of the constructor's Activity, used for Glide loads and for starting
     * VideoSummary.
     */
    private final Context context;
    private Activity mActivity;
    private User user;

    /**
     * Keeps the caller's list by reference, so edits the caller makes to it show after a notify
     * call, until setFilter replaces it.
     */
    public VideoRecyclerAdapter(ArrayList<Video> list, Activity activity, User user) {
        this.list = list;
        this.user = user;
        context = activity.getApplicationContext();
        mActivity = activity;
        Log.d("list", "getItemCounts: "+list.size());
    }

    /**
     * Looks up the row views once per created holder; RecyclerView reuses holders across
     * positions, so each bind must reset everything it sets.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            itemVideo = itemView.findViewById(R.id.listItemVideos);
            txtName = itemView.findViewById(R.id.editTextVideoName);
            txtDuration = itemView.findViewById(R.id.editTextVideoDuration);
            txtDate = itemView.findViewById(R.id.editTextVideoDate);
            txtPercentage = itemView.findViewById(R.id.editTextPercentage);
            txtNoOfViews = itemView.findViewById(R.id.editTextNoViews);
            thumbnail = itemView.findViewById(R.id.imageViewVideoList);
            playVideo = itemView.findViewById(R.id.imageViewPlayVideo);
            isNew = itemView.findViewById(R.id.imageViewNewVideo);
            moreDetails = itemView.findViewById(R.id.imageViewMoreDetails);
            progressBar = itemView.findViewById(R.id.progressBarVideoList);
        }
    }

    @Override
    public VideoRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is the layout resource to inflate
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position lies in 0..getItemCount()-1 of whichever list is current.
        final Video item = list.get(position);

        // Holders are recycled, so the icon is set on every bind: shown only where getIsNew() is 1.
        if (item.getIsNew() == 1)
            holder.isNew.setVisibility(View.VISIBLE);
        else
            holder.isNew.setVisibility(View.GONE);
        holder.txtName.setText(item.getName());
        holder.txtDuration.setText(item.getDateAndDuration());
        holder.txtDate.setText(item.getDate());
        holder.txtPercentage.setText(item.getPercentage());
        // Shows watched over recommended views, e.g. 7 of 10 renders as 7/10.
        holder.txtNoOfViews.setText(item.getNoOfViews()+"/"+item.getRecommendedViews());
        holder.progressBar.setMax(100);
        // Expects text like "75%": removing the sign leaves "75" and the bar shows 75 of 100;
        // non-integer text throws NumberFormatException during the bind.
        String percentage = item.getPercentage().replace("%", "");
        holder.progressBar.setProgress(Integer.parseInt(percentage));
        // Loading with the application context keeps the request off any Activity lifecycle; Glide
        // cancels an earlier request on the same image view when a holder is rebound.
        Glide.with(context).load(item.getThumbnail()).into(holder.thumbnail);
        // Listeners are replaced on every bind, so a recycled holder opens the Video bound to it
        // now, not the one it showed before.
        holder.itemVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, PopVideo.class);
                intent.putExtra("video", item);
                intent.putExtra("user", user);
                // The result returns to the hosting Activity with request code 123.
                mActivity.startActivityForResult(intent, 123);
            }
        });
        holder.moreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoSummary.class);
                intent.putExtra("video", item);
                intent.putExtra("user", user);
                // Needed because the activity is started from the application context rather than
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list don't
     * reach the adapter; notifyDataSetChanged then rebinds all rows, and an empty list leaves zero
     * rows.
     */
    public void setFilter(ArrayList<Video> filteredModelList) {
        list = new ArrayList<>();
        list.addAll(filteredModelList);
        notifyDataSetChanged();
    }

    /**
     * All positions share this one type, so any holder can be reused for any row, and
     * onCreateViewHolder inflates the returned id as the layout.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.listitem_video_list;
    }
}
