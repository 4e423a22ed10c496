package syvono.syvono.Adapters;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import syvono.syvono.Models.Folder;

/**
 * Keeps sections in insertion order and flattens them into the adapter's list; changes only appear
 * after notifyDataSetChanged is called.
 */
public class SectionedExpandableLayoutHelper {
    private HashMap<String, Section> mSectionMap;
    private LinkedHashMap<Section, ArrayList<Folder.VidView>> mSectionDataMap;
    private ArrayList<Object> mDataArrayList;

    private SectionedExpandableGridAdapter mSectionedExpandableGridAdapter;
    RecyclerView mRecyclerView;


    public SectionedExpandableLayoutHelper(Context context, RecyclerView recyclerView,
                                                int numColumns) {

        // Initialize Data Structures
        mSectionDataMap = new LinkedHashMap<>();
        // This exact list instance is shared with the adapter, so it must be cleared and refilled,
        // never replaced.
        mDataArrayList = new ArrayList<>();
        mSectionMap = new HashMap<>();

        // Initialize recyclerview
        GridLayoutManager layoutManager = new GridLayoutManager(context, numColumns);
        recyclerView.setLayoutManager(layoutManager);
        mSectionedExpandableGridAdapter = new SectionedExpandableGridAdapter(context, mDataArrayList,
                layoutManager);
        recyclerView.setAdapter(mSectionedExpandableGridAdapter);
        mRecyclerView = recyclerView;
    }


    /**
     * Rebuilds the item list from the sections and refreshes the adapter
     */
    public void notifyDataSetChanged() {
        Log.i("b4create", "pickle riiiccckk!!");
        generateDataList();
        mSectionedExpandableGridAdapter.notifyDataSetChanged();
    }

    /**
     * Adds new list section
     */
    public void addSection(final String sectionTitle, final ArrayList<Folder.VidView> sectionItems) {

        // Adds to the listed that saves order of section items
        mSectionMap.put(sectionTitle, new Section(sectionTitle));
        // Reusing a title creates a new Section object, so the old entry stays in the ordered map
        // and the title then appears twice.
        mSectionDataMap.put(mSectionMap.get(sectionTitle), sectionItems);
    }


    /**
     * Flattens the sections and their items into the adapter's data list
     */
    private void generateDataList() {

        // Clear the list
        mDataArrayList.clear();

        for(Map.Entry<Section, ArrayList<Folder.VidView>> entry : mSectionDataMap.entrySet()){
            // Adds the section header
            mDataArrayList.add(entry.getKey());

            // Adds section items to the list if the section has been expanded
            if(entry.getKey().isExpanded) {
                // Sections that are not expanded contribute only their header row.
                mDataArrayList.addAll(entry.getValue());
            }
        }
    }
}
