/*
 * Checks VideoList and VideoPlayer against the stub's v1 API. openList opens the list for a user
 * with id 7 and a stub-served photo, and sets the user field that play reads, so openList must run
 * first. play runs VideoPlayer for one video as VideoListAdapter does, with the list paused and
 * stopped behind it, and idles the looper past the video's length. It then waits for the view log
 * on the stub, hands the player's result back to the list, and restarts the list. The test watches
 * the row's views/recommended counter grow with each play and the dialog that follows completion.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import syvono.syvono.Models.User;
import syvono.syvono.Models.Video;

/** VideoList and VideoPlayer on the v1 API. */
public class V1Test extends AppTest {

    /**
     * Set by openList and read by play; it is null before openList runs.
     */
    private User user;

    private ActivityController<VideoList> openList() {
        user = new User();
        user.setId(7);
        user.setPhoto(server.url() + "media/images/patient.png");
        // setup brings the list to resumed, so it starts loading its videos.
        return Robolectric.buildActivity(VideoList.class, new Intent(app(), VideoList.class).putExtra("user", user)).setup();
    }

    /** "views/recommended percentage" of the row with that title, null while the list lacks it. */
    private static String counts(VideoList list, String title) {
        // Only rows currently laid out are searched, so a row scrolled out of view also reads as
        // null.
        RecyclerView rv = list.findViewById(R.id.listitem_videos);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.editTextVideoName)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.editTextNoViews)).getText() + " "
                        + ((TextView) row.findViewById(R.id.editTextPercentage)).getText();
            }
        }
        return null;
    }

    /** Plays the video to its end in VideoPlayer, opened as VideoListAdapter opens it, and goes back to the list. */
    private void play(ActivityController<VideoList> opened, Video video, boolean completes) {
        VideoList list = opened.get();
        // ShadowMediaPlayer is told the video's URL is 1000 ms long with no preparation delay, so
        // the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(video.getUrl())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.startActivityForResult(new Intent(list, VideoPlayer.class).putExtra("video", video).putExtra("user", user), 123);
        // The list is paused and stopped, as when the player covers it.
        opened.pause().stop();
        VideoPlayer player = next(list, VideoPlayer.class);
        // The logs are counted first, so each play must add exactly one view log on the stub.
        int logs = server.videoLogs().size();
        // Two simulated seconds run past the 1000 ms video, so playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the view", () -> server.videoLogs().size() == logs + 1);
        waitFor("the answer", () -> player.completed == completes);
        player.onBackPressed();
        // The player's result intent is delivered back to the list as its activity result.
        shadowOf(list).receiveResult(new Intent(list, VideoPlayer.class), Activity.RESULT_OK, shadowOf(player).getResultIntent());
        // Restart and resume stand for the list coming back into view.
        opened.restart().resume();
    }

    @Test
    public void videoListShowsTheV1VideosAndFinishedVideosCountOnReturn() {
        ActivityController<VideoList> opened = openList();
        VideoList list = opened.get();
        // "0/3 0%" means no views of three recommended; the v1 list holds six videos.
        waitFor("the list", () -> "0/3 0%".equals(counts(list, "Quad Sets")));
        assertEquals(6, list.videos.size());

        Video quadSets = list.videos.get(0);
        play(opened, quadSets, false);
        // One play of three gives 1 × 100 / 3 = 33.3, shown as 33%.
        waitFor("the count", () -> "1/3 33%".equals(counts(list, "Quad Sets")));
        // No dialog shows before the recommended count is reached.
        assertNull(ShadowDialog.getLatestDialog());
        play(opened, quadSets, false);
        play(opened, quadSets, true);
        waitFor("the count", () -> "3/3 100%".equals(counts(list, "Quad Sets")));
        // The third play reaches 3/3 and raises the dialog with a close button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.closeDialog));
        // a view beyond the recommended count still completes the video
        play(opened, quadSets, true);

        ((SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.itemSearch).getActionView()).setQuery("SQUAT", false);
        // Typing the query into the toolbar's search view filters the adapter down to one row.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.listitem_videos)).getAdapter().getItemCount());
        click(list, R.id.profile_image_item);
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(ProfileSettings.class.getName(), profile.getComponent().getClassName());
        // The profile image opens ProfileSettings with the same user.
        assertEquals(7, ((User) profile.getSerializableExtra("user")).getId());
    }
}
