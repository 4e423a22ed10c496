/*
 * Drives the Chat screen through Robolectric against the pubnub server held by the base test,
 * covering history, sending, receiving, queuing while offline and paging back. The static helpers
 * open the exercises tab and select its chat item. They then build Chat from the intent that
 * selection started and wait until the status text reads Online. PushTest and
 * PolicyOfflineUpdateTest reuse these helpers. Assertions read rows straight from the list's
 * adapter, so they check the model the screen renders rather than its views.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.pubnub.api.UserId;
import com.pubnub.api.java.PubNub;
import com.pubnub.api.java.callbacks.SubscribeCallback;
import com.pubnub.api.java.v2.PNConfiguration;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import syvono.syvono.Models.User;

/** Chat with the therapist over PubNub (the stub), from the tab bar. */
public class ChatTest extends AppTest {

    /**
     * The patient's chat channel. Tests publish the therapist's messages into it and read its
     * history back. The signed-in user's Chat shows the messages published to it.
     */
    static final String CHANNEL = "mmrx-chat-7";

    /** The exercises tab, as the other tabs open it. */
    static FolderList tabs(User user) {
        // setup() runs create through resume, so the bottom navigator is laid out before openChat
        // selects an item on it.
        return Robolectric.buildActivity(FolderList.class, new Intent(app(), FolderList.class).putExtra("user", user)).setup().get();
    }

    /** Chat from the tab bar's chat tab, once it is online. */
    static ActivityController<Chat> openChat(FolderList tabs) {
        ((BottomNavigationView) tabs.findViewById(R.id.bottom_navigator)).setSelectedItemId(R.id.navigation_chat);
        // Selecting the item does not create Chat. Robolectric only records the started intent, so
        // the test takes that intent and builds Chat from it, keeping the extras the tab passed.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Chat.class.getName(), intent.getComponent().getClassName());
        ActivityController<Chat> chat = Robolectric.buildActivity(Chat.class, intent).setup();
        // Callers get a Chat that is already online. A test that wants the offline path must cut
        // the network after this returns.
        waitFor("online", () -> status(chat.get()).equals("Online"));
        return chat;
    }

    /**
     * The status line's text, compared with "Online" and "Offline".
     */
    static String status(Chat chat) {
        return ((TextView) chat.findViewById(R.id.statusText)).getText().toString();
    }

    /**
     * The list's adapter is a HeaderViewListAdapter wrapping the PubSubListAdapter, so the values
     * are reached by unwrapping it. Row 0 is the oldest message shown.
     */
    static List<PubSubPojo> rows(Chat chat) {
        return ((PubSubListAdapter) ((android.widget.HeaderViewListAdapter)
                ((ListView) chat.findViewById(R.id.message_list)).getAdapter()).getWrappedAdapter()).getValues();
    }

    /**
     * A message body with a sender, a text and a sender_type of therapist. The text field is what
     * rows and the therapist listener read back.
     */
    static JsonObject therapistSays(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("sender", "Dr. Lee");
        m.addProperty("text", text);
        m.addProperty("sender_type", "therapist");
        return m;
    }

    /**
     * Types first, then clicks send, in the order a user does.
     */
    private void send(Chat chat, String text) {
        type(chat, R.id.new_message, text);
        click(chat, R.id.sendButton);
    }

    @Test
    public void chatShowsHistorySendsAndReceives() throws Exception {
        // Published before sign-in, so it is already in the channel's history when Chat opens. It
        // is the single row the test waits for.
        pubnub.publish(CHANNEL, therapistSays("How is the knee today?"), "therapist-1");
        User user = signIn();
        // a second subscriber on the patient's channel: the therapist's side
        List<String> feed = new CopyOnWriteArrayList<>();
        PubNub therapist = PubNub.create(PNConfiguration.builder(new UserId("therapist-1"), "YOUR_PUBNUB_SUBSCRIBE_KEY")
                .publishKey("YOUR_PUBNUB_PUBLISH_KEY").origin(pubnub.url().substring(7)).secure(false).build());
        therapist.addListener(new SubscribeCallback() {
            @Override public void status(PubNub p, PNStatus s) { }
            // Callbacks may arrive off the test thread, hence the CopyOnWriteArrayList, which
            // waitFor later reads.
            @Override public void message(PubNub p, PNMessageResult m) { feed.add(m.getMessage().getAsJsonObject().get("text").getAsString()); }
        });
        // Subscribed before Chat opens, so the patient's send below reaches this listener.
        therapist.subscribe().channels(List.of(CHANNEL)).execute();

        ActivityController<Chat> controller = openChat(tabs(user));
        Chat chat = controller.get();
        // One row: the message published above.
        waitFor("the history", () -> rows(chat).size() == 1);
        assertEquals("How is the knee today?", rows(chat).get(0).getText());

        send(chat, "Better, thanks");
        // Checked right after the click: the row already reads SENDING before the publish
        // completes.
        assertEquals(PubSubPojo.DeliveryState.SENDING, rows(chat).get(1).getDelivery());
        // One send has three effects: the row turns SENT, the API server records one chat
        // notification, and the therapist's subscriber hears the text.
        waitFor("sent", () -> rows(chat).get(1).getDelivery() == PubSubPojo.DeliveryState.SENT
                && server.chatNotifications().size() == 1 && feed.contains("Better, thanks"));
        // Index 1 in history, because the therapist's first message is index 0.
        assertEquals("Better, thanks", pubnub.history(CHANNEL).get(1).getAsJsonObject("message").get("text").getAsString());
        assertEquals("Better, thanks", server.chatNotifications().get(0).get("message").getAsString());
        // The message box is emptied after a send.
        assertEquals("", ((TextView) chat.findViewById(R.id.new_message)).getText().toString());

        pubnub.publish(CHANNEL, therapistSays("Great, keep going"), "therapist-1");
        // Three rows: the history message, the sent one and this answer.
        waitFor("the therapist's answer", () -> rows(chat).size() == 3);
        assertEquals("Great, keep going", rows(chat).get(2).getText());
        // Shuts the second client down, so only the app's client stays connected for the reopen
        // below.
        therapist.forceDestroy();

        // The activity is destroyed and Chat is opened from a new tab, so the three rows must come
        // back from the channel's history.
        controller.pause().stop().destroy();
        Chat again = openChat(tabs(user)).get();
        assertEquals(3, rows(again).size());
    }

    @Test
    public void aSendWhileOfflineGoesWhenTheConnectionIsBackAndARefusedOneFails() throws Exception {
        // Opened online first; the network is cut only afterwards.
        Chat chat = openChat(tabs(signIn())).get();
        // Android's part: the device loses its network, and PubNub with it
        ShadowConnectivityManager net = shadowOf(app().getSystemService(ConnectivityManager.class));
        // The network and its info are saved before removal, so the same objects can be handed
        // back to restore the connection.
        Network network = app().getSystemService(ConnectivityManager.class).getActiveNetwork();
        NetworkInfo info = app().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Stopping the server makes PubNub unreachable. The next two lines make Android report no
        // active network and tell every registered callback it is lost.
        pubnub.stop();
        net.setActiveNetworkInfo(null);
        net.getNetworkCallbacks().forEach(c -> c.onLost(network));
        // Sent after the loss, so the message has to wait instead of going out.
        send(chat, "Are you there?");
        waitFor("offline", () -> status(chat).equals("Offline"));
        // Still SENDING while offline, not FAILED.
        assertEquals(PubSubPojo.DeliveryState.SENDING, rows(chat).get(0).getDelivery());

        // Restores the server and Android's network, then fires onAvailable on every registered
        // callback, after which the waiting message is expected to go out.
        pubnub.restart();
        net.setActiveNetworkInfo(info);
        net.getNetworkCallbacks().forEach(c -> c.onAvailable(network));
        waitFor("sent", () -> rows(chat).get(0).getDelivery() == PubSubPojo.DeliveryState.SENT
                && server.chatNotifications().size() == 1);
        // One history entry: the waiting message was published once, not repeated.
        assertEquals(1, pubnub.history(CHANNEL).size());
        assertEquals("Online", status(chat));

        // PubNub refuses a message over 32 KiB: tried again once, then shown failed
        send(chat, "x".repeat(40_000));
        // Row 1 is the oversized message, and it ends FAILED rather than staying SENDING.
        waitFor("failed", () -> rows(chat).get(1).getDelivery() == PubSubPojo.DeliveryState.FAILED);
        // History still holds one message, so the refused one never landed.
        assertEquals(1, pubnub.history(CHANNEL).size());
    }

    @Test
    public void olderPagesLoadAtTheTop() {
        // 105 messages, with note 1 the oldest.
        for (int i = 1; i <= 105; i++) pubnub.publish(CHANNEL, therapistSays("note " + i), "therapist-1");
        Chat chat = openChat(tabs(signIn())).get();
        // The first load holds 100 rows, the newest page. 105 − 100 = 5 older notes are left out,
        // so row 0 is note 6.
        waitFor("the newest page", () -> rows(chat).size() == 100);
        assertEquals("note 6", rows(chat).get(0).getText());
        ListView list = chat.findViewById(R.id.message_list);
        View start = chat.findViewById(R.id.tvHistoryEnd);
        // Scrolling to the top row asks for the older page, and the five remaining notes go in
        // front.
        list.setSelection(0);
        waitFor("the older page", () -> rows(chat).size() == 105);
        assertEquals("note 1", rows(chat).get(0).getText());
        // At the top again with nothing older left, the history-end view becomes visible.
        list.setSelection(0);
        waitFor("the start", () -> start.getVisibility() == View.VISIBLE);
    }
}
