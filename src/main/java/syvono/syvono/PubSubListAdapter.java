/*
 * Backs a chat list with its own message list and a set of timestamp strings that holds each
 * timestamp at most once. add appends one live message on the UI thread, addAtTop puts a batch of
 * older messages in front, replaceAll swaps everything, and updateState changes a sent message's
 * delivery state and can move it to its final timetoken. getView builds each row from scratch,
 * picking the patient or the other layout, and shows a date header whenever a row's day differs
 * from the row above. The context must be an Activity, since several methods cast it to post work
 * to the UI thread.
 */
package syvono.syvono;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PubSubListAdapter extends ArrayAdapter<PubSubPojo> {
    private final Context context;
    /**
     * getCount and getView read from this list, not from ArrayAdapter's own storage.
     */
    private final List<PubSubPojo> values = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Timestamps already in values; a new message whose timestamp is found here is dropped as a
     * duplicate.
     */
    private final Set<String> seenTimetokens = new HashSet<>();

    public PubSubListAdapter(Context context) {
        // The layout passed to super is not used for rows, because getView inflates its own.
        super(context, R.layout.chat_me);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void add(PubSubPojo pubSubPojo) {
        ((Activity) context).runOnUiThread(() -> {
            // Set.add returns false for a timestamp already seen, so a repeated message is
            // dropped, but the list still redraws.
            if (!seenTimetokens.add(pubSubPojo.getTimestamp())) {
                notifyDataSetChanged();
                return;
            }
            values.add(pubSubPojo);

            notifyDataSetChanged();
        });
    }

    /**
     * Inserts older messages at the top and keeps their order. Skipped duplicates do not shift
     * later indexes. With the input [a,b,c] where b is a duplicate, c goes to index 1 right
     * behind a.
     */
    public void addAtTop(List<PubSubPojo> newMessages) {
        if (newMessages == null || newMessages.isEmpty())
            return;

        int pos = 0;
        for (int i = 0; i < newMessages.size(); i++) {
            PubSubPojo m = newMessages.get(i);
            if (seenTimetokens.add(m.getTimestamp())) {
                // pos only moves on for messages that are kept, so they stay in their input order
                // at the top.
                values.add(pos++, m);
            }
        }

        ((Activity) context).runOnUiThread(this::notifyDataSetChanged);
    }

    public List<PubSubPojo> getValues() {
        return values;
    }

    public void replaceAll(List<PubSubPojo> list) {
        values.clear();
        seenTimetokens.clear();
        for (PubSubPojo m : list) {
            // Every item of list goes into values, even ones that share a timestamp; the set keeps
            // each timestamp once.
            values.add(m);
            seenTimetokens.add(m.getTimestamp());
        }
        ((Activity) context).runOnUiThread(this::notifyDataSetChanged);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        PubSubPojo pojo = values.get(position);
        // convertView is ignored and a row is inflated on every call, because the layout depends
        // on whether sender_type is "patient".
        boolean thisPatient = (pojo.getSender_type().equalsIgnoreCase("patient"));
        if (thisPatient) {
            view = inflater.inflate(R.layout.chat_me, parent, false);
        } else {
            view = inflater.inflate(R.layout.chat_other, parent, false);
        }

        // The holder is filled and set as the row's tag, but rows are not reused, so it is not
        // read back here.
        PubSubListRowUi ui = new PubSubListRowUi();
        ui.sender = view.findViewById(R.id.sender);
        ui.text = view.findViewById(R.id.message);
        ui.timestamp = view.findViewById(R.id.time);
        ui.dateHeader = view.findViewById(R.id.dateHeader);
        view.setTag(ui);

        // The timestamp must be a decimal timetoken in units of 10^-7 s; dividing by 10,000,000
        // drops the fraction of a second, so 17000000000000000 becomes 1700000000 s, then
        // 1700000000000 ms.
        long timestampSeconds = (Long.parseLong(pojo.getTimestamp()) / 10000000);
        long miliseconds = timestampSeconds * 1000;
        Date messageDate = new Date(miliseconds);

        SimpleDateFormat fullDate = new SimpleDateFormat("EEEE MMMM d, yyyy", Locale.getDefault());
        String dateLabel = fullDate.format(messageDate);

        // Determine if we need a date header
        boolean showDateHeader = false;
        if (position == 0) {
            // Show date header for the first message
            showDateHeader = true;
        } else {
            long prevTimestampSeconds = (Long.parseLong(values.get(position - 1).getTimestamp()) / 10000000);
            long prevMiliseconds = prevTimestampSeconds * 1000;
            Date prevMessageDate = new Date(prevMiliseconds);
            // Day labels are formatted in the default time zone, so two messages minutes apart on
            // either side of midnight get separate headers.
            String prevDateLabel = fullDate.format(prevMessageDate);

            // Show header if this message is on a different day than the previous
            showDateHeader = !dateLabel.equals(prevDateLabel);
        }

        // Set the date header visibility and text
        if (showDateHeader) {
            ui.dateHeader.setVisibility(View.VISIBLE);
            ui.dateHeader.setText(dateLabel);
        } else {
            ui.dateHeader.setVisibility(View.GONE);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.getDefault());
        ui.sender.setText(pojo.getSender());
        ui.text.setText(pojo.getText());
        ui.timestamp.setText(formatter.format(messageDate));

        // status widget
        ui.status = view.findViewById(R.id.status);
        // SENDING and FAILED show a status line; any other state hides it.
        switch (pojo.getDelivery()) {
            case SENDING:
                ui.status.setText("sending…");
                ui.status.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                ui.status.setText("failed – tap to retry");
                ui.status.setVisibility(View.VISIBLE);
                break;
            default:
                ui.status.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Finds the message by local id and sets its delivery state. A timetoken above 0 replaces its
     * timestamp, and the seen set takes the new key. Returns false if no message matches.
     */
    public boolean updateState(String localId, PubSubPojo.DeliveryState state, long finalTimetoken) {
        for (PubSubPojo m : values) {
            if (localId.equals(m.getLocalId())) {
                m.setDelivery(state);
                if (finalTimetoken > 0) {
                    // The old key is removed before the timestamp changes; otherwise it would stay
                    // in the set and drop a later message with that key.
                    seenTimetokens.remove(m.getTimestamp());
                    m.setTimestamp(String.valueOf(finalTimetoken));
                    seenTimetokens.add(m.getTimestamp());
                }
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    @Override public int getCount() {
        return values.size();
    }

    @Override public void clear() {
        // Resets the set as well, so messages seen before can be added again.
        values.clear();
        seenTimetokens.clear();
        notifyDataSetChanged();
    }
}
