/*
 * Runs the patient chat screen, where one channel per user carries both live and stored messages.
 * onCreate builds the list and either restores the static snapshot or seeds a first history page.
 * onStart registers for OS network changes, attaches listeners, subscribes, probes reachability
 * and catches up; onStop undoes this and saves the snapshot. A sent message appears at once under
 * a random local id; the publish timetoken later confirms it, and a failed send gets one queued
 * retry. The status indicator is derived from two atomic flags written by network, library and
 * probe callbacks, and the newest timetoken is persisted so later instances can fetch what they
 * missed.
 */
package syvono.syvono;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.java.PubNub;
import com.pubnub.api.java.v2.callbacks.StatusListener;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNFetchMessageItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import syvono.syvono.Libraries.PubNubProvider;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.User;
import syvono.syvono.Objects.NetworkChangeReceiver;
import syvono.syvono.util.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen (patient side).
 *
 * <p>Messages are exchanged over a per-user PubNub channel. History is seeded once
 * from PubNub storage and kept in a static cache so returning to the screen renders
 * instantly; older pages load when scrolling to the top. The newest seen timetoken is
 * stored in SharedPreferences so messages missed while disconnected can be fetched
 * on reconnect (see {@link #catchUpMissedMessages()}). Failed sends are queued in
 * {@link #pendingOutbox} and retried once connectivity is confirmed.</p>
 */
public class Chat extends BaseActivity {

    /** True while the chat UI is in the foreground. */
    public static volatile boolean IS_VISIBLE = false;

    /**
     * Both status views may be null if the layout lacks them, and setConnUi checks for that before
     * touching them.
     */
    private TextView statusText;
    private View statusDot;

    /**
     * The three states the status dot and label can show; refreshStatusUi picks one from the two
     * flags below.
     */
    private enum ConnUi { ONLINE, CONNECTING, OFFLINE }

    /**
     * Thread-safe connection / outgoing-message state.
     *
     * Logic we enforce:
     * - hasNetwork is determined ONLY by ConnectivityManager (Android OS).
     * - isConnected is determined ONLY by PubNub subscribe callbacks (and optional "time" probe on wake).
     * - Display states:
     *      !hasNetwork  => OFFLINE ("Offline")
     *      hasNetwork && isConnected => ONLINE ("Online")
     *      else => CONNECTING ("Connecting…")
     */
    private final AtomicBoolean listenerAdded = new AtomicBoolean(false);
    /**
     * Set to true only by a connected status event, a successful time probe or onPubNubConnected,
     * and cleared on network loss, on disconnect events and in onStop.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);
    /**
     * Seeded in onStart from NetworkChangeReceiver.isOnline and then kept current by the
     * default-network callback.
     */
    private final AtomicBoolean hasNetwork = new AtomicBoolean(false);

    // keep queued tasks safe across callback threads
    private final ConcurrentLinkedQueue<Runnable> pendingOutbox = new ConcurrentLinkedQueue<>();

    /**
     * Can be called from network and library callback threads because all view work is posted to
     * the UI thread. If the dot's background is not a GradientDrawable, only the label changes.
     */
    private void setConnUi(ConnUi ui, String text) {
        runOnUiThread(() -> {
            if (statusText != null) statusText.setText(text);
            if (statusDot != null && statusDot.getBackground() instanceof GradientDrawable) {
                GradientDrawable bg = (GradientDrawable) statusDot.getBackground();
                int color;
                switch (ui) {
                    case ONLINE: color = 0xFF2ECC71; break; // green
                    case OFFLINE: color = 0xFFE74C3C; break; // red
                    case CONNECTING:
                    default: color = 0xFFF1C40F; break; // yellow
                }
                bg.setColor(color);
            }
        });
    }

    // ============= Reached-start UI =============
    private View historyEndView;

    /**
     * Reveals the list header that marks the top of the conversation; it is called from fetch
     * callbacks, so the change is posted to the UI thread.
     */
    private void showReachedStart() {
        if (historyEndView != null) {
            runOnUiThread(() -> historyEndView.setVisibility(View.VISIBLE));
        }
    }

    /**
     * Log tag used by every Log.e call in this class.
     */
    private String TAG = "Chat";
    private User user;

    private RelativeLayout chatLayout;

    /**
     * Single-element list holding channelName, built in onCreate for the subscribe, unsubscribe
     * and fetch builders.
     */
    private List<String> PUBSUB_CHANNEL;

    private ListView messageList;
    /**
     * Holds every row on screen; seeding, paging, catch-up, sends and the live callback all write
     * into this one adapter.
     */
    private PubSubListAdapter pubSub;

    /**
     * Taken from PubNubProvider in onCreate and again in onStart, so each later call uses the
     * instance returned at the latest start.
     */
    private PubNub pubnub;

    // cached UI refs
    private ImageView sendMessage;
    /**
     * Hidden while the soft keyboard is visible; see the decor-view insets listener in onCreate.
     */
    private BottomNavigationView bottomNavigationView;

    // ===== Pagination / state =====
    private static final int HISTORY_PAGE_SIZE = 100;
    /**
     * Timetoken of the oldest row loaded. -1 means unknown and 0 means the seed found no usable
     * rows; loadMoreHistory will not page in either case.
     */
    private long oldestTimetoken = -1L;
    /**
     * Set before a page fetch and cleared in its callback, so the frequent onScroll calls start at
     * most one page request at a time.
     */
    private boolean loadingHistory = false;
    /**
     * Cleared when a page or the seed comes back empty, which permanently stops paging for this
     * instance.
     */
    private boolean hasMoreHistory = true;
    /**
     * Guards subscribe in onStart and unsubscribe in onStop so the channel is subscribed at most
     * once between them.
     */
    private boolean subscribed = false;

    /**
     * Built as a fixed prefix plus the user id; it is also the key for fetch results and part of
     * the SharedPreferences key.
     */
    private String channelName;
    /**
     * Highest timetoken known, used as the lower bound for catch-up fetches; it only moves forward
     * in onMessageTimetoken and catchUpMissedMessages.
     */
    private long newestTimetoken = 0L;

    /**
     * Callback for live PubNub events. Feeds the same {@link PubSubListAdapter}
     * that history and catch-up messages go through.
     */
    private PubSubPnCallback pubSubPnCallback;

    // Connectivity
    private ConnectivityManager connectivityManager;
    /**
     * Created in onCreate, registered as the default-network callback in onStart and unregistered
     * in onStop.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Static, so it outlives this activity and serves the next instance. Writes in
     * updateChatCacheFromAdapter hold its lock.
     */
    private static final List<PubSubPojo> CHAT_CACHE = new ArrayList<>();
    /**
     * Bounds that travel with CHAT_CACHE; a cache hit in onCreate copies them into oldestTimetoken
     * and newestTimetoken.
     */
    private static long  CACHED_OLDEST_TT = -1L;
    private static long  CACHED_NEWEST_TT = 0L;
    /**
     * Once true, seedHistoryOnceIfNeeded never fetches again for the cached channel. Later
     * instances on that channel rely on the cache plus catch-up.
     */
    private static boolean CHAT_HISTORY_LOADED = false;
    /**
     * Channel the static cache belongs to; a cache hit requires it to match this instance's
     * channelName.
     */
    private static String CACHED_CHANNEL = null;
    /**
     * True between the start and the callback of the seed fetch; it blocks a second seed and all
     * paging until the seed rows and bounds are in place.
     */
    private volatile boolean historySeedingInFlight = false;

    /**
     * Order matters: views and the adapter are built, the channel is derived from the user extra,
     * and only then is the cache restored or seeding started.
     */
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Edge-to-edge drawing is turned on below, so system bar and keyboard insets are applied
        // by hand.
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_chat);

        // Pads the chat layout by the system bar insets and consumes them, so its children get no
        // further insets.
        chatLayout = findViewById(R.id.chat_layout);
        ViewCompat.setOnApplyWindowInsetsListener(chatLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // The input bar rides above the keyboard through its bottom margin: with a 900 px IME
        // inset the margin becomes 900, and it returns to 0 once the keyboard hides.
        View inputBar = findViewById(R.id.chatInputLayout);
        View rootView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

            if (inputBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
                params.bottomMargin = isKeyboardVisible ? imeInsets.bottom : 0;
                inputBar.setLayoutParams(params);
            }

            // The bottom navigator is assigned further down in onCreate, so insets applied before
            // that skip this step.
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(isKeyboardVisible ? View.GONE : View.VISIBLE);
            }
            return insets;
        });
        // Asks for an insets pass right away so the margin and navigator state are correct from
        // the first layout.
        ViewCompat.requestApplyInsets(rootView);

        // Connectivity manager & callback
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only hasNetwork is taken from the OS; reachability is still confirmed separately by the
        // time probe in probeConnectionAndFlush.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                hasNetwork.set(true);
                refreshStatusUi();
                // We still "probe" PubNub reachability once we get network
                probeConnectionAndFlush();
            }

            // Losing the network also clears isConnected, so the indicator turns Offline at once
            // without waiting for a library status event.
            @Override
            public void onLost(Network network) {
                hasNetwork.set(false);
                isConnected.set(false);
                refreshStatusUi();
            }
        };

        // Initialize connection status UI refs
        statusText = findViewById(R.id.statusText);
        statusDot = findViewById(R.id.statusDot);
        // The screen starts as Connecting until onStart reads the OS network state and the probe
        // returns.
        setConnUi(ConnUi.CONNECTING, "Connecting\u2026");

        // The activity needs a User under the "user" extra; channelName is built from its id a few
        // lines below.
        if (getIntent().hasExtra("user")) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                user = (User) b.getSerializable("user");
            }
        }

        pubnub = PubNubProvider.getInstance(this);

        // Each patient gets a separate channel named after their user id; sends in
        // sendWithRetryOrQueue build the same name again.
        channelName = "mmrx-chat-" + user.getId();
        PUBSUB_CHANNEL = Arrays.asList(channelName);

        // cache views
        sendMessage = findViewById(R.id.sendButton);
        // The send button calls publish with the clicked view, which publish does not use.
        sendMessage.setOnClickListener(Chat.this::publish);

        bottomNavigationView = findViewById(R.id.bottom_navigator);
        bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        // Every other tab starts its activity with the same user extra and no transition
        // animation. The chat item returns true without navigating, and unknown items return
        // false, so the selection stays as it was.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navigation_chat) {
                return true;
            }

            Class<?> activityClass = null;

            if (item.getItemId() == R.id.navigation_today) {
                activityClass = Today.class;
            } else if (item.getItemId() == R.id.navigation_exercises) {
                activityClass = FolderList.class;
            } else if (item.getItemId() == R.id.navigation_settings) {
                activityClass = ProfileSettings.class;
            }

            if (activityClass != null) {
                Intent intent = new Intent(getApplicationContext(), activityClass);
                intent.putExtra("user", user);
                startActivity(intent);
                overridePendingTransition(0, 0);
                return true;
            }

            return false;
        });

        // Adapter shared by the live callback and history loading
        pubSub = new PubSubListAdapter(Chat.this);
        // The list positions include the header, so position 0 is the reached-start row and
        // messages start at position 1.
        messageList = findViewById(R.id.message_list);

        // Add the "reached start" view as a HEADER of the list
        historyEndView = getLayoutInflater().inflate(R.layout.chat_history_end, messageList, false);
        messageList.addHeaderView(historyEndView);

        // Attach adapter AFTER adding header
        messageList.setAdapter(pubSub);

        // Normal transcript mode scrolls to new rows only when the last row is already visible, so
        // reading older messages is not interrupted. Stacking from the bottom puts the newest
        // messages at the bottom.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        messageList.setStackFromBottom(true); // chat-style

        // Infinite scroll
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires while the header or the first message is on screen. Because onScroll runs
                // on every scroll frame, loadMoreHistory's own guards stop repeat fetches.
                if (firstVisibleItem <= 1) {
                    loadMoreHistory();
                }
            }
        });

        // The live-event callback writes into the same adapter, so live, history and catch-up rows
        // all end up in one list.
        pubSubPnCallback = new PubSubPnCallback(pubSub);

        // The snapshot is reused only when history was marked loaded for this same channel and
        // holds rows; otherwise the first page comes from storage.
        if (CHAT_HISTORY_LOADED && channelName.equals(CACHED_CHANNEL) && !CHAT_CACHE.isEmpty()) {
            // Cache hit: render cached snapshot instantly (no flash)
            pubSub.replaceAll(CHAT_CACHE);
            oldestTimetoken = CACHED_OLDEST_TT;
            newestTimetoken = CACHED_NEWEST_TT;
            // History already cached; no seeding needed
        } else {
            // No cache yet: seed once
            seedHistoryOnceIfNeeded();
            System.out.println("Retrieve history online");
        }
    }

    /**
     * Shows the message at once as SENDING and then hands it to sendWithRetryOrQueue. Text that is
     * empty after trimming is ignored, and the input is left as typed.
     */
    public void publish(View view)
    {
        EditText newMessage = findViewById(R.id.new_message);
        String content = newMessage.getText().toString().trim();
        if (content.isEmpty()) return;

        // Random id that links this local row to its later publish result through
        // pubSub.updateState.
        final String localId = UUID.randomUUID().toString();

        PubSubPojo ui = new PubSubPojo();
        ui.setLocalId(localId);
        ui.setSender(user.getFirstName() + " " + user.getLastName());
        ui.setText(content);
        ui.setSender_type("patient");
        // Milliseconds times 10,000 gives 100-nanosecond ticks on the same scale as timetokens:
        // 1,000 ms becomes 10,000,000. The server timetoken replaces this value once the publish
        // succeeds.
        ui.setTimestamp(String.valueOf(System.currentTimeMillis() * 10000L));
        ui.setDelivery(PubSubPojo.DeliveryState.SENDING);

        pubSub.add(ui);

        // payload expected by server
        final Map<String, Object> map = new HashMap<>();
        map.put("sender", ui.getSender());
        map.put("text", content);
        map.put("sender_type", "patient");
        // A missing photo is sent as an empty string, so the payload always contains the key.
        map.put("photo", user.getPhoto() == null ? "" : user.getPhoto());
        map.put("local_id", localId);

        sendWithRetryOrQueue(localId, content, map, false);

        newMessage.setText("");
    }

    /**
     * Publishes the payload to the user's channel. On success the row is marked SENT with the
     * server timetoken, the timetoken is persisted and therapists are notified. A first failure
     * queues one retry and probes at once. A failed retry marks the row FAILED and queues nothing,
     * so each message gets at most two attempts.
     */
    private void sendWithRetryOrQueue(final String localId,
                                      final String content,
                                      final Map<String, Object> payload,
                                      final boolean isRetry) {

        pubnub
                .channel("mmrx-chat-" + user.getId())
                .publish(payload)
                .async(result -> {

                    result.onSuccess(res -> {
                        long serverTs = res.getTimetoken();

                        // The adapter is changed only on the UI thread, and onMessageTimetoken
                        // runs there too so the cache copy sees the updated row.
                        runOnUiThread(() -> {
                            pubSub.updateState(localId, PubSubPojo.DeliveryState.SENT, serverTs);
                            onMessageTimetoken(serverTs);
                        });

                        notifyTherapists(content);
                    });

                    // Queued tasks are run by probeConnectionAndFlush, flushOutbox or
                    // onPubNubConnected, whichever runs first.
                    result.onFailure(ex -> {
                        if (isRetry) {
                            // final: show FAILED instead of infinite SENDING
                            runOnUiThread(() ->
                                    pubSub.updateState(localId, PubSubPojo.DeliveryState.FAILED, 0L));
                        } else {
                            // Queue retry only when network is (probably) available again
                            pendingOutbox.add(() -> sendWithRetryOrQueue(localId, content, payload, true));
                            // also try probing connectivity immediately
                            probeConnectionAndFlush();
                        }
                    });
                });
    }

    /**
     * Fetches messages from PubNub storage that are newer than the last timetoken
     * stored in SharedPreferences, and appends them to the adapter.
     * Does nothing if no timetoken has been stored yet.
     */
    private void catchUpMissedMessages() {
        // Possible while onStart has not yet obtained an instance.
        if (pubnub == null) {
            return;
        }
        // The stored key is per channel. A zero or missing value means no seed or send has
        // recorded a timetoken yet, so there is no lower bound to fetch from.
        long after = prefs().getLong(lastTTKey(), 0L);
        if (after <= 0L) {
            // No baseline yet: the history seed or the first sent message establishes it.
            return;
        }
        // The stored value can be ahead of memory when another instance wrote it. Example: stored
        // 150, in memory 120, so the fetch is bounded at 150.
        if (newestTimetoken < after) {
            newestTimetoken = after;
        }

        pubnub.fetchMessages()
                .channels(PUBSUB_CHANNEL)
                .maximumPerChannel(HISTORY_PAGE_SIZE)
                .end(newestTimetoken)
                .async(result -> {
                    result.onSuccess(fetchResult -> {
                        // Results are keyed by channel name, and a channel with nothing stored may
                        // be absent or empty.
                        List<PNFetchMessageItem> items = fetchResult.getChannels().get(channelName);
                        if (items == null || items.isEmpty()) return;

                        // Sorted oldest first so rows are appended in time order.
                        items.sort(Comparator.comparingLong(PNFetchMessageItem::getTimetoken));

                        // Continuing the example, with items at 150, 160 and 170, the one at 150
                        // is skipped, 160 and 170 are appended, and 170 becomes the new maximum.
                        long maxTt = newestTimetoken;
                        List<PubSubPojo> missed = new ArrayList<>();
                        for (PNFetchMessageItem item : items) {
                            long tt = item.getTimetoken();
                            // Only feed the adapter messages strictly newer than our last-known tt.
                            if (tt <= newestTimetoken) continue;
                            try {
                                // Each message is reparsed so its own timetoken can be written
                                // into "timestamp" before conversion. Unlike seeding, no required
                                // fields are checked, and an item that fails to parse is only
                                // logged.
                                ObjectMapper m = new ObjectMapper();
                                JsonNode node = m.readTree(item.getMessage().toString());
                                if (node instanceof ObjectNode) {
                                    ((ObjectNode) node).put("timestamp", tt);
                                }
                                PubSubPojo row = JsonUtil.convert(node, PubSubPojo.class);
                                missed.add(row);
                                if (tt > maxTt) maxTt = tt;
                            } catch (Exception ex) {
                                Log.e(TAG, "catchUp parse", ex);
                            }
                        }

                        // Rows are appended and the new maximum persisted on the UI thread, the
                        // thread every other adapter write uses.
                        if (!missed.isEmpty()) {
                            final long newMax = maxTt;
                            runOnUiThread(() -> {
                                for (PubSubPojo msg : missed) {
                                    pubSub.add(msg);   // appends at the bottom
                                }
                                onMessageTimetoken(newMax);
                            });
                        }
                    });
                    result.onFailure(ex -> Log.e(TAG, "catchUp failed", ex));
                });
    }

    /**
     * Publishes like sendWithRetryOrQueue but retries at once instead of queueing: after a first
     * failure it calls time, and a successful probe triggers one retry, while a failed probe marks
     * the row FAILED. On success it does not persist the timetoken.
     */
    private void sendWithRetry(String localId, String content, Map<String, Object> payload, boolean isRetry) {

        pubnub
                .channel("mmrx-chat-" + user.getId())
                .publish(payload)
                .async(result -> {

                    result.onSuccess(res -> {
                        long serverTs = res.getTimetoken();

                        runOnUiThread(() ->
                                pubSub.updateState(localId, PubSubPojo.DeliveryState.SENT, serverTs));

                        notifyTherapists(content);
                    });

                    result.onFailure(ex -> {
                        if (isRetry) {
                            runOnUiThread(() ->
                                    pubSub.updateState(localId, PubSubPojo.DeliveryState.FAILED, 0L));
                            return;
                        }

                        pubnub.time().async(t -> {
                            t.onSuccess(ok -> sendWithRetry(localId, content, payload, true));
                            t.onFailure(e -> {
                                runOnUiThread(() ->
                                        pubSub.updateState(localId, PubSubPojo.DeliveryState.FAILED, 0L));
                            });
                        });
                    });
                });
    }

    // SharedPreferences (per-channel)
    private String lastTTKey() {
        // Key in the "syvono" preferences file under which the newest timetoken for this channel
        // is stored.
        return "last_tt_" + channelName;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("syvono", MODE_PRIVATE);
    }

    /**
     * Called once a new message timetoken is known so the activity can:
     *   1. advance {@link #newestTimetoken};
     *   2. persist it into SharedPreferences for catching up later;
     *   3. refresh CHAT_CACHE.
     */
    public void onMessageTimetoken(long tt) {
        // newestTimetoken never moves backwards, but it is written to preferences on every call,
        // even when unchanged.
        if (tt > newestTimetoken) newestTimetoken = tt;
        prefs().edit().putLong(lastTTKey(), newestTimetoken).apply();
        updateChatCacheFromAdapter(); // keep background snapshot fresh
    }

    /**
     * Posts the message text to the server's chat notification endpoint, but only when
     * NetworkChangeReceiver reports the device online; otherwise only the offline notice is shown.
     */
    private void notifyTherapists(String message)
    {
        // Check if the device is connected to the internet
        if (NetworkChangeReceiver.isOnline(getApplicationContext())) {
            try {
                RetrofitClient client = new RetrofitClient(Chat.this);

                // Prepare the data for the POST request
                Map<String, String> data = new HashMap<>();
                data.put("message", message);

                // Call the API
                Call<Object> call = client.chat().sendChatNotification(data);
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // Only a 422 response is acted on: its error body is parsed with Gson and
                        // the JSON text of its "message" element is shown in a toast. Other failed
                        // statuses are ignored.
                        if (!response.isSuccessful() && response.code() == 422) {
                            JsonObject jsonObject;
                            try {
                                jsonObject = (JsonObject) new JsonParser().parse(response.errorBody().string());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            if (jsonObject != null) {
                                Toast.makeText(Chat.this, jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Transport failures show the throwable's message in a toast.
                        Toast.makeText(Chat.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception ex) {
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            NetworkChangeReceiver.showOffline(getApplicationContext());
        }
    }

    // One-time initial page from PubNub; cache for instant return
    private void seedHistoryOnceIfNeeded() {
        // Skips when the static cache already holds history for this channel or a seed is already
        // running.
        if ((CHAT_HISTORY_LOADED && channelName.equals(CACHED_CHANNEL)) || historySeedingInFlight) return;
        historySeedingInFlight = true;

        pubnub.fetchMessages()
                .channels(PUBSUB_CHANNEL)
                .maximumPerChannel(HISTORY_PAGE_SIZE)
                .async(result -> {
                    result.onSuccess(fetchResult -> {
                        List<PNFetchMessageItem> messages = fetchResult.getChannels().get(channelName);
                        // An empty or absent result means the channel has no stored messages, so
                        // paging is turned off and the header is shown.
                        if (messages == null || messages.isEmpty()) {
                            hasMoreHistory = false;
                            showReachedStart();
                            historySeedingInFlight = false;
                            return;
                        }

                        // Sorted by timetoken so the rows go into the adapter oldest first.
                        messages.sort((m1, m2) -> Long.compare(m1.getTimetoken(), m2.getTimetoken()));

                        long localOldestTt = 0L;
                        long localNewestTt = 0L;
                        List<PubSubPojo> seeded = new ArrayList<>();

                        for (PNFetchMessageItem msg : messages) {
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                JsonNode node = mapper.readTree(msg.getMessage().toString());
                                // Only messages with text, sender_type and sender become rows;
                                // others are skipped, as are items that fail to parse.
                                if (node.has("text") && node.has("sender_type") && node.has("sender")) {
                                    long tt = msg.getTimetoken();
                                    ((ObjectNode) node).put("timestamp", tt);

                                    PubSubPojo pubSubMessage = JsonUtil.convert(node, PubSubPojo.class);
                                    seeded.add(pubSubMessage);

                                    // Zero doubles as "unset" for the oldest bound. If no message
                                    // passes the filter both bounds stay 0, which stops paging and
                                    // leaves catch-up without a baseline.
                                    if (localOldestTt == 0L || tt < localOldestTt) localOldestTt = tt;
                                    if (tt > localNewestTt) localNewestTt = tt;
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "History parse error", e);
                            }
                        }

                        final long seedOldest = localOldestTt;
                        final long seedNewest = localNewestTt;
                        // Rows, bounds, the persisted timetoken and the cache are updated together
                        // on the UI thread, and the in-flight flag is cleared last so paging can
                        // begin only after the bounds are set.
                        runOnUiThread(() -> {
                            for (PubSubPojo row : seeded) pubSub.add(row);
                            oldestTimetoken = seedOldest;
                            newestTimetoken = seedNewest;
                            prefs().edit().putLong(lastTTKey(), newestTimetoken).apply();

                            // CACHE
                            updateChatCacheFromAdapter();
                            historySeedingInFlight = false;
                        });
                    });

                    // On failure nothing is cached, so the next instance tries seeding again.
                    result.onFailure(e -> {
                        Log.e(TAG, "History seed failed", e);
                        historySeedingInFlight = false;
                    });
                });
    }

    /**
     * Fetches up to one page of messages older than oldestTimetoken and prepends them, keeping the
     * visible row in place. It does nothing while seeding, while a page is loading, after history
     * ran out, or before the oldest bound is known.
     */
    private void loadMoreHistory()
    {
        if (historySeedingInFlight || loadingHistory || !hasMoreHistory || oldestTimetoken <= 0) return;
        loadingHistory = true;

        pubnub.fetchMessages()
                .channels(PUBSUB_CHANNEL)
                .maximumPerChannel(HISTORY_PAGE_SIZE)
                .start(oldestTimetoken)
                .async(result -> {
            result.onSuccess(fetchResult -> {
                List<PNFetchMessageItem> more = fetchResult.getChannels().get(channelName);
                // An empty page is taken as the start of the conversation.
                if (more == null || more.isEmpty()) {
                    hasMoreHistory = false;
                    showReachedStart();
                    loadingHistory = false;
                    return;
                }

                more.sort(Comparator.comparingLong(PNFetchMessageItem::getTimetoken));
                List<PubSubPojo> converted = new ArrayList<>();
                // Starts from the current bound, so the new bound only moves to older timetokens.
                long minTt = oldestTimetoken;

                for (PNFetchMessageItem msg : more) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        JsonNode node = mapper.readTree(msg.getMessage().toString());
                        if (node.has("text") && node.has("sender_type") && node.has("sender")) {
                            long tt = msg.getTimetoken();
                            ((ObjectNode) node).put("timestamp", tt);

                            PubSubPojo row = JsonUtil.convert(node, PubSubPojo.class);
                            converted.add(row);

                            if (tt < minTt) minTt = tt;
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "page parse", ex);
                    }
                }

                // A page in which no message has the required fields also ends paging, even if
                // older messages exist.
                if (converted.isEmpty()) {
                    hasMoreHistory = false;
                    showReachedStart();
                    loadingHistory = false;
                    return;
                }

                // Preserve scroll anchor while prepending
                int anchorPos = messageList.getFirstVisiblePosition();
                View firstChild = messageList.getChildAt(0);
                int anchorOffset = (firstChild == null) ? 0 : firstChild.getTop();
                int inserted = converted.size();
                long newOldest = minTt;

                runOnUiThread(() -> {
                    pubSub.addAtTop(converted);                 // prepend the older page
                    // Posted so the selection is set after the list has taken in the new rows.
                    messageList.post(() -> messageList.setSelectionFromTop(anchorPos + inserted, anchorOffset));
                    oldestTimetoken = newOldest;
                    // Cleared on the UI thread after oldestTimetoken moves, so a scroll sees the
                    // new bound.
                    loadingHistory = false;
                });
            });

            result.onFailure(e -> {
                Log.e(TAG, "loadMoreHistory failed", e);
                loadingHistory = false;
            });
        });
    }

    /**
     * Copies the adapter contents and both bounds into the static cache and marks history as
     * loaded once the oldest timetoken is known.
     */
    public void updateChatCacheFromAdapter() {
        // Snapshot of the adapter's current rows. History counts as loaded only when a positive
        // oldest bound exists, so a failed seed or one without usable rows leaves the next
        // instance seeding again.
        synchronized (CHAT_CACHE) {
            CHAT_CACHE.clear();
            CHAT_CACHE.addAll(pubSub.getValues());
            CACHED_OLDEST_TT = oldestTimetoken;
            CACHED_NEWEST_TT = newestTimetoken;
            CACHED_CHANNEL = channelName;
            CHAT_HISTORY_LOADED = oldestTimetoken > 0;
        }
    }

    // Callbacks (influence ONLY isConnected; UI is computed from hasNetwork+isConnected)
    public void onPubNubConnected() {
        // Marks the connection up and sends every queued retry. Each retry either succeeds or
        // marks its row FAILED without re-queueing, so the loop ends.
        isConnected.set(true);
        Runnable task;
        while ((task = pendingOutbox.poll()) != null) {
            task.run();
        }
    }

    /**
     * Only clears the flag; the indicator changes on the next refreshStatusUi call.
     */
    public void onPubNubDisconnected() {
        isConnected.set(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IS_VISIBLE = false;
        SharedPreferences prefs = getSharedPreferences("syvono", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_date", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        editor.apply();
    }

    @Override
    protected void onResume() {
        // Each time the screen returns to the foreground it clears the unread state, tells other
        // screens through a package-scoped broadcast and probes the connection.
        super.onResume();
        IS_VISIBLE = true;
        // Opening the chat screen clears the unread chat state, then a broadcast
        // lets other screens update their unread indicator.
        SharedPreferencesManager.getInstance(this).clearUnreadChat();
        sendBroadcast(new Intent("mmrx.CHAT_UNREAD_CHANGED")
                .setPackage(getPackageName()));
        probeConnectionAndFlush();
    }

    /**
     * Without OS network the state becomes Offline and nothing is sent. With network it shows
     * Connecting, then uses the time call as a reachability check: success marks the connection
     * up, sends queued retries and catches up, while failure shows Reconnecting and keeps the
     * queue for later.
     */
    private void probeConnectionAndFlush() {
        if (pubnub == null) return;

        // If OS says no network -> we are offline (do not depend on PubNub)
        if (!hasNetwork.get()) {
            isConnected.set(false);
            refreshStatusUi();
            return;
        }

        // OS says network exists. Now probe PubNub reachability (best-effort).
        setConnUi(ConnUi.CONNECTING, "Connecting\u2026");

        pubnub.time().async(result -> {
            result.onSuccess(res -> {
                isConnected.set(true);
                setConnUi(ConnUi.ONLINE, "Online");
                Runnable task;
                while ((task = pendingOutbox.poll()) != null) {
                    task.run();
                }
                catchUpMissedMessages();

            });
            result.onFailure(ex -> {
                isConnected.set(false);
                setConnUi(ConnUi.CONNECTING, "Reconnecting\u2026");
            });
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                float x = event.getRawX();
                float y = event.getRawY();

                // The bounds are compared in screen coordinates, because getRawX and getRawY are
                // screen-relative.
                if (x < location[0] || x > location[0] + v.getWidth()
                        || y < location[1] || y > location[1] + v.getHeight()) {
                    // User tapped outside EditText -> clear focus + hide keyboard
                    v.clearFocus();
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStart() {
        // Mirrors onStop: registers the network callback, attaches listeners, subscribes, then
        // probes and catches up. Registration errors are swallowed, which leaves hasNetwork at its
        // initial reading below.
        super.onStart();

        // Register network callback (OS-level)
        if (connectivityManager != null) {
            try {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } catch (Exception ignore) {}
        }
        // Initialize hasNetwork from current OS state
        hasNetwork.set(NetworkChangeReceiver.isOnline(getApplicationContext()));
        refreshStatusUi();

        pubnub = PubNubProvider.getInstance(this);
        if (pubnub == null) return;

        // The compare-and-set adds the message callback at most once until onStop removes it
        // again.
        if (listenerAdded.compareAndSet(false, true)) {
            pubnub.addListener(pubSubPnCallback);
        }
        // Added on every start and removed in onStop, so it is attached only while the screen is
        // started.
        pubnub.addListener(connectionStatusListener);

        // Subscribe in ONE place (and avoid double-subscribe)
        if (!subscribed) {
            pubnub.subscribe().channels(PUBSUB_CHANNEL).execute();
            subscribed = true;
        }

        // Probe once
        probeConnectionAndFlush();
        // Pull any messages that arrived in PubNub storage while we were stopped
        // and merge them into the adapter.
        catchUpMissedMessages();
    }

    @Override
    protected void onStop() {
        // Unregistered first so no network callback changes state while the rest of teardown runs.
        if (connectivityManager != null && networkCallback != null) {
            try { connectivityManager.unregisterNetworkCallback(networkCallback); } catch (Exception ignore) {}
        }

        super.onStop();
        // Saves the adapter's rows and bounds to the static cache so the next instance can render
        // them without a fetch.
        updateChatCacheFromAdapter();
        // clean up PubNub listeners + subscription
        if (pubnub != null) {
            if (subscribed) {
                pubnub.unsubscribe().channels(PUBSUB_CHANNEL).execute();
                subscribed = false;
            }
            pubnub.removeListener(connectionStatusListener);
            if (listenerAdded.getAndSet(false)) {
                pubnub.removeListener(pubSubPnCallback);
            }
        }
        // We are no longer actively listening, so treat it as not connected
        isConnected.set(false);
    }

    @Override
    protected void onDestroy() {
        // Detaches the status listener from the instance held by this activity once it is
        // destroyed.
        super.onDestroy();
        if (pubnub != null) {
            pubnub.removeListener(connectionStatusListener);
        }
    }

    /**
     * Ignores connect events while the OS reports no network, so the indicator never shows Online
     * without network. A connect event sends queued retries and catches up; the listed disconnect
     * and error categories mark the connection down. Any other category leaves the state
     * unchanged.
     */
    private final StatusListener connectionStatusListener = new StatusListener() {
        @Override
        @SuppressLint("SetTextI18n")
        public void status(@NonNull PubNub pubnub, @NonNull PNStatus pnStatus) {
            PNStatusCategory category = pnStatus.getCategory();

            // Do not auto-flip to connected - since our internet could be off
            boolean netOnline = hasNetwork.get();
            if (!netOnline) {
                // No OS network -> definitely offline
                isConnected.set(false);
                refreshStatusUi();
                return;
            }

            if (category == PNStatusCategory.PNConnectedCategory) {
                isConnected.set(true);
                refreshStatusUi();       // Online (only if netOnline)
                flushOutbox();           // sends queued messages via sendWithRetryOrQueue
                catchUpMissedMessages(); // recover messages published while the socket was dropped
            }
            else if (
                    category == PNStatusCategory.PNDisconnectedCategory ||
                            category == PNStatusCategory.PNUnexpectedDisconnectCategory ||
                            category == PNStatusCategory.PNConnectionError
            ) {
                isConnected.set(false);
                refreshStatusUi();       // Connecting… (network is up but PubNub is not)
            }
        }
    };

    // ===================== UI =====================

    private void refreshStatusUi() {
        // Both flags are read once, so one consistent pair picks the state even if callbacks
        // change them during the call.
        boolean net = hasNetwork.get();
        boolean conn = isConnected.get();

        if (!net) {
            setConnUi(ConnUi.OFFLINE, "Offline");
        } else if (conn) {
            setConnUi(ConnUi.ONLINE, "Online");
        } else {
            setConnUi(ConnUi.CONNECTING, "Connecting\u2026");
        }
    }

    /**
     * Drains the outbox on the calling thread. Retries that fail mark their rows FAILED instead of
     * queueing again, so the loop ends.
     */
    private void flushOutbox() {
        Runnable r;
        while ((r = pendingOutbox.poll()) != null) {
            r.run();
        }
    }
}
