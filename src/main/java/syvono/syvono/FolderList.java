package syvono.syvono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.badge.BadgeDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import syvono.syvono.Adapters.FolderRecyclerAdapter;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.User;
import syvono.syvono.Models.VideoFolderObj;
import syvono.syvono.Objects.NetworkChangeReceiver;
import syvono.syvono.databinding.LayoutFolderlistBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Exercises tab: the patient's top video folders; a folder opens FolderVideoList.
 */
public class FolderList extends BaseActivity {

    /**
     * Broadcasts of this action redraw the chat badge; the receiver is registered not exported, so
     * only this app's broadcasts arrive.
     */
    private static final String ACTION_UNREAD_CHANGED = "mmrx.CHAT_UNREAD_CHANGED";

    private LayoutFolderlistBinding binding;
    /**
     * Filled in place: load clears and refills this same list, then notifies the adapter it was
     * given to.
     */
    private final ArrayList<Folder> folders = new ArrayList<>();
    private FolderRecyclerAdapter adapter;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = LayoutFolderlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bars, which edge-to-edge drawing would otherwise put content
        // under; consuming the insets leaves none for the children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // Null if the starting intent lacks the extra; it is passed on as is to the adapter and to
        // every tab.
        user = (User) getIntent().getSerializableExtra("user");

        adapter = new FolderRecyclerAdapter(folders, this, user);
        binding.listitemVideos.setLayoutManager(new LinearLayoutManager(this));
        binding.listitemVideos.setAdapter(adapter);
        binding.pullToRefresh.setOnRefreshListener(this::load);

        // Set before the listener below is attached, so selecting this tab here does not start an
        // activity.
        binding.bottomNavigator.setSelectedItemId(R.id.navigation_exercises);
        binding.bottomNavigator.setOnItemSelectedListener(item -> {
            // Each other tab maps to its screen; an unknown id gives null and nothing starts.
            Class<?> target = item.getItemId() == R.id.navigation_today ? Today.class
                    : item.getItemId() == R.id.navigation_chat ? Chat.class
                    : item.getItemId() == R.id.navigation_settings ? ProfileSettings.class : null;
            if (target != null) {
                Intent intent = new Intent(getApplicationContext(), target);
                intent.putExtra("user", user);
                startActivity(intent);
                // No transition, so switching tabs looks like staying on one screen.
                overridePendingTransition(0, 0);
            }
            // True keeps the tapped item selected; false for an unknown id leaves the selection as
            // it was.
            return item.getItemId() == R.id.navigation_exercises || target != null;
        });
        // Paired with the unregister in onDestroy; without the registration here, that unregister
        // would throw.
        ContextCompat.registerReceiver(this, unreadReceiver, new IntentFilter(ACTION_UNREAD_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Draws the badge once now, since the receiver only sees changes broadcast after this
        // point.
        refreshChatBadge();

        load();
    }

    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshChatBadge();
        }
    };

    /**
     * Hidden at zero, so no empty badge shows.
     */
    private void refreshChatBadge() {
        int unread = SharedPreferencesManager.getInstance(this).getUnreadChatCount();
        BadgeDrawable badge = binding.bottomNavigator.getOrCreateBadge(R.id.navigation_chat);
        badge.setNumber(unread);
        badge.setVisible(unread > 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unreadReceiver);
    }

    private void load() {
        // Stopped first, so the spinner never stays on when offline or when the call fails.
        binding.pullToRefresh.setRefreshing(false);
        if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
            NetworkChangeReceiver.showOffline(getApplicationContext());
            return;
        }
        new RetrofitClient(this).videoFolder().folders().enqueue(new Callback<ArrayList<VideoFolderObj>>() {
            @Override
            public void onResponse(Call<ArrayList<VideoFolderObj>> call, Response<ArrayList<VideoFolderObj>> response) {
                // An error answer or an empty body keeps the folders already shown.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                folders.clear();
                for (VideoFolderObj obj : response.body()) {
                    Folder folder = new Folder();
                    folder.setId(obj.getId());
                    folder.setName(obj.getName());
                    folder.setDate(date(obj.getCreatedAt()));
                    folder.setIsVideo(0);
                    // Counts videos and subfolders together, e.g. 3 videos and 2 children show 5
                    // items; missing children count as 0.
                    folder.setItems(obj.getPatientVideoCount() + (obj.getChildren() != null ? obj.getChildren().size() : 0));
                    folders.add(folder);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ArrayList<VideoFolderObj>> call, Throwable t) {
            }
        });
    }

    /** The server's "yyyy-MM-dd..." as the "MM/dd/yyyy" that the adapter shows. */
    private static String date(String createdAt) {
        try {
            // parse reads only the leading yyyy-MM-dd and ignores the rest of the timestamp.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(createdAt);
            return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
