/*
 * Shows per-day video view counts in a grid, with section headers spanning the whole row and each
 * day cell taking one column. The backing list mixes Section objects and Folder.VidView entries,
 * and each position is classified by its object type. Layout resource ids double as view type
 * codes, so onCreateViewHolder inflates straight from the view type. The list is held by
 * reference, so its owner must fill it and then call notifyDataSetChanged.
 */
package syvono.syvono.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import syvono.syvono.Models.Folder;
import syvono.syvono.R;

public class SectionedExpandableGridAdapter extends RecyclerView.Adapter<SectionedExpandableGridAdapter.ViewHolder> {

    private final Context mContext;
    private static final int VIEW_TYPE_SECTION = R.layout.list_group_video_views;
    private static final int VIEW_TYPE_ITEM = R.layout.grid_item_video_views;
    private ArrayList<Object> mDataArrayList;

    public SectionedExpandableGridAdapter(Context context, ArrayList<Object> dataArrayList,
                                          final GridLayoutManager gridLayoutManager) {
        this.mContext = context;
        this.mDataArrayList = dataArrayList;

        // The lookup is installed on the given manager at construction, so that manager must be
        // the one attached to the RecyclerView for headers to span the row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Sections span the whole row
                if (isSection(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    private boolean isSection(int position) {
        return mDataArrayList.get(position) instanceof Section;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Day cells show the day of month, the short weekday name, and the view count padded to
        // two digits, so 7 gives "07". Both date formats use the default locale.
        if(holder.viewType == VIEW_TYPE_ITEM) {
            Folder.VidView vidView = (Folder.VidView)mDataArrayList.get(position);
            SimpleDateFormat ddHolidayFormat = new SimpleDateFormat("dd");
            SimpleDateFormat dayHolidayFormat = new SimpleDateFormat("EEE");
            holder.itemTextView.setText(ddHolidayFormat.format(vidView.getDateViewed()));
            holder.txtDayViewed.setText(dayHolidayFormat.format(vidView.getDateViewed()));
            holder.txtNumViews.setText(String.format("%02d", vidView.getViews()));
        } else if (holder.viewType == VIEW_TYPE_SECTION) {
            Section section = (Section)mDataArrayList.get(position);
            holder.sectionTextView.setText(section.getName());
        }
    }


    @Override
    public int getItemCount() {
        return mDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isSection(position)) {
            return VIEW_TYPE_SECTION;
        }

        return VIEW_TYPE_ITEM;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sectionTextView;
        TextView itemTextView;
        TextView txtDayViewed;
        TextView txtNumViews;
        ToggleButton sectionToggleButton;
        /**
         * The view type is kept because onBindViewHolder branches on it, and only the text views
         * of the matching layout are looked up.
         */
        int viewType;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            this.view = itemView;
            if (viewType == VIEW_TYPE_ITEM) {
                itemTextView = itemView.findViewById(R.id.ddVideoViews);
                txtDayViewed = itemView.findViewById(R.id.dayVideoViews);
                txtNumViews = itemView.findViewById(R.id.playCount);
            } else {
                sectionTextView = itemView.findViewById(R.id.txtMonthViews);
            }
        }
    }
}
