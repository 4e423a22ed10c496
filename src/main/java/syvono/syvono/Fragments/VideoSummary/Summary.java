package syvono.syvono.Fragments.VideoSummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import syvono.syvono.R;

/**
 * Fragment that only inflates the summary layout; attachToRoot is false because the fragment
 * manager adds the returned view to the container itself.
 */
public class Summary extends Fragment {


    //The onCreateView method is called when Fragment should create its View object hierarchy,
    // either dynamically or via XML layout inflation.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }
}
