package syvono.syvono;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.java.PubNub;
import com.pubnub.api.java.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import syvono.syvono.util.JsonUtil;

/**
 * Live PubNub events for the chat screen. Each chat message is turned into a {@link PubSubPojo}
 * the same way history is (the timetoken becomes its timestamp) and fed to the adapter on the main
 * thread. The echo of a message this device sent carries its local_id, so it marks that row SENT
 * instead of adding it again.
 */
public class PubSubPnCallback extends SubscribeCallback {

    private static final String TAG = "PubSubPnCallback";

    private final PubSubListAdapter pubSubListAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PubSubPnCallback(PubSubListAdapter pubSubListAdapter) {
        this.pubSubListAdapter = pubSubListAdapter;
    }

    /**
     * Tells the chat screen when PubNub connects or drops; the screen keeps the connection state.
     */
    @Override
    public void status(@NonNull PubNub pubnub, @NonNull PNStatus pnStatus) {
        // The adapter may be attached to another context; status changes are then ignored.
        if (!(pubSubListAdapter.getContext() instanceof Chat)) return;
        Chat chat = (Chat) pubSubListAdapter.getContext();
        PNStatusCategory category = pnStatus.getCategory();
        if (category == PNStatusCategory.PNConnectedCategory) {
            chat.onPubNubConnected();
        } else if (category == PNStatusCategory.PNDisconnectedCategory
                || category == PNStatusCategory.PNUnexpectedDisconnectCategory
                || category == PNStatusCategory.PNConnectionError) {
            chat.onPubNubDisconnected();
        }
    }

    @Override
    public void message(@NonNull PubNub pubnub, @NonNull PNMessageResult message) {
        try {
            // The message is turned into JSON text and read again with Jackson, so it converts the
            // same way history does.
            JsonNode node = new ObjectMapper().readTree(message.getMessage().toString());
            // Only chat payloads become rows, as with history.
            if (!(node instanceof ObjectNode)
                    || !node.has("text") || !node.has("sender_type") || !node.has("sender")) {
                return;
            }
            // The timetoken is in 100 ns units (e.g. 17000000000000000 is 1.7e9 seconds). It
            // becomes the row's timestamp and is passed on unchanged.
            long tt = message.getTimetoken();
            ((ObjectNode) node).put("timestamp", tt);
            PubSubPojo pubSubMessage = JsonUtil.convert(node, PubSubPojo.class);

            // The adapter and the activity are touched only on the main thread, not on the thread
            // PubNub calls back on.
            mainHandler.post(() -> {
                String localId = pubSubMessage.getLocalId();
                // A message without local_id is added as a new row. So is one whose local_id
                // matches no row, where updateState returns false.
                if (localId == null
                        || !pubSubListAdapter.updateState(localId, PubSubPojo.DeliveryState.SENT, tt)) {
                    pubSubListAdapter.add(pubSubMessage);
                }
                if (pubSubListAdapter.getContext() instanceof Chat) {
                    ((Chat) pubSubListAdapter.getContext()).onMessageTimetoken(tt);
                }
            });
        } catch (Exception e) {
            // A payload that fails to parse is logged and dropped, and no row is added.
            Log.e(TAG, "message parse", e);
        }
    }
}
