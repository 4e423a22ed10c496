/*
 * Holds the TextViews of one chat row; getView stores it as the row's tag.
 */
package syvono.syvono;

import android.widget.TextView;

public class PubSubListRowUi {
    public TextView sender;
    public TextView text;
    public TextView timestamp;
    public TextView dateHeader;
    public TextView status;
}
