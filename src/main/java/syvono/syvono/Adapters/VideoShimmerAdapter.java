/*
 * Shows a fixed number of skeleton rows as placeholders. They carry no data, so binding does
 * nothing, and the count given to the constructor is the adapter's only state.
 */
package syvono.syvono.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvono.syvono.R;

public class VideoShimmerAdapter extends RecyclerView.Adapter<VideoShimmerAdapter.ShimmerViewHolder> {

    private int itemCount;

    public VideoShimmerAdapter(int itemCount) {
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public ShimmerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_video_list_skeleton, parent, false);
        return new ShimmerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShimmerViewHolder holder, int position) {
        // Nothing to bind — shimmer only
    }

    @Override
    public int getItemCount() {
        // The count never changes after construction, so showing a different number of
        // placeholders needs a new adapter.
        return itemCount;
    }

    static class ShimmerViewHolder extends RecyclerView.ViewHolder {
        public ShimmerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
