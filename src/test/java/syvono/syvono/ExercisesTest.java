/*
 * Drives the Exercises screens end to end under Robolectric against the stub server inherited from
 * AppTest. A test opens FolderList with a signed-in user, taps a folder into FolderVideoList and a
 * row into PopVideo, then checks the screens' text against the logs the server recorded. Helpers
 * lay out the RecyclerView so that view holders exist, and count server logs by patient video,
 * type and today's date. Before each test the MediaPlayer shadow is told to report the cached
 * speech file's length, so narration players have a duration. The user field is set by openFolders
 * and read later when a test builds an intent by hand.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonObject;
import com.rajat.pdfviewer.PdfViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import syvono.syvono.Models.User;
import syvono.syvono.Models.Video;

/** Exercise folders, watching a video, its details and summary. */
public class ExercisesTest extends AppTest {

    /**
     * Set only by openFolders, so openFolders must run before the VideoSummary intent in
     * summaryShowsItsTabsAndPlaysTheVideo reads it.
     */
    private User user;

    /** The spoken instructions that PopVideo saves; the WAV's length in ms (0 when not a WAV). */
    private long speeches() {
        // Counts every request the stub recorded whose label is exactly "POST text-to-speech", one
        // per speech fetch the screen sent.
        return server.requests().stream().filter("POST text-to-speech"::equals).count();
    }

    private static int speechMillis() {
        try {
            // Reads the whole cached speech file as little-endian bytes; whatever its name, it is
            // parsed as a WAV.
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(app().getCacheDir(), "tts.mp3").toPath())).order(ByteOrder.LITTLE_ENDIAN);
            // When the first int matches the expected header tag, the length follows from the
            // standard 44-byte WAV header, whose int at offset 28 is the byte rate: 64,044 bytes
            // at 16,000 bytes per second give (64,044 − 44) × 1000 / 16,000 = 4000 ms, with 1000L
            // keeping the product in long arithmetic.
            return wav.getInt(0) != 0x46464952 ? 0 : (int) ((wav.capacity() - 44) * 1000L / wav.getInt(28));
        } catch (IOException e) {
            // A file that does not exist yet, before any speech is saved, makes readAllBytes throw
            // and counts as zero length.
            return 0;
        }
    }

    /** Android's part: MediaPlayer takes the length of the audio file that it is given. */
    @Before
    public void audioDecoder() {
        // Each source reports the current speech file's length and no preparation delay, so a
        // player's duration follows the last file written rather than its own source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(speechMillis(), 0));
    }

    /** Signs in on Main and opens the Exercises tab as Today does, with the user. */
    private FolderList openFolders() {
        user = signIn();
        // FolderList is built directly with the user extra and taken through setup, so create,
        // start and resume all run before the wait.
        FolderList folders = Robolectric.buildActivity(FolderList.class, new Intent(app(), FolderList.class).putExtra("user", user)).setup().get();
        waitFor("the folders", () -> rows(folders) == 3);
        return folders;
    }

    /** The folder at that row of the Exercises tab, once its subfolders and videos are listed. */
    private FolderVideoList openFolder(int position, int count) {
        FolderList folders = openFolders();
        // The click on the row's videos view is what starts FolderVideoList, which next then
        // returns.
        row(folders, position, R.id.listItemVideos).performClick();
        FolderVideoList list = next(folders, FolderVideoList.class);
        // count is the expected number of subfolder plus video rows, so the wait also shows the
        // folder's load has finished.
        waitFor("the folder's items", () -> rows(list) == count);
        return list;
    }

    private static int rows(Activity a) {
        // FolderList and FolderVideoList share this RecyclerView id, so one helper serves both.
        return ((RecyclerView) a.findViewById(R.id.listitem_videos)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int position, int id) {
        RecyclerView rv = a.findViewById(R.id.listitem_videos);
        // Robolectric does not lay views out by itself, so the list is measured and laid out into
        // a 1080 by 4000 area to create holders; a row past that height would have no holder and
        // the lookup would hit null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(Activity a, int position, int id) {
        return ((TextView) row(a, position, id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Today's logs of that type for the patient video, on the server. */
    private long logs(int patientVideoId, String type) {
        // All three fields must match; date_viewed is compared as text with
        // LocalDate.now().toString(), the ISO yyyy-MM-dd form, so logs from other days are left
        // out.
        return server.videoLogs().stream().filter(l -> l.get("patient_video_id").getAsInt() == patientVideoId
                && l.get("type").getAsString().equals(type) && l.get("date_viewed").getAsString().equals(LocalDate.now().toString())).count();
    }

    /** Opens the video at that row in PopVideo, as the row does (for a result). */
    private static PopVideo watch(FolderVideoList list, int position) {
        return watching(list, position).get();
    }

    /** The same, with the screen's lifecycle to drive. */
    private static ActivityController<PopVideo> watching(FolderVideoList list, int position) {
        row(list, position, R.id.listItemVideos).performClick();
        // The click only records the start intent; the test takes it back, checks the target and
        // builds PopVideo itself from it, extras included.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PopVideo.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PopVideo.class, intent).setup();
    }

    /** Leaves PopVideo by its back button or "Done" in its action bar and hands its result to the list. */
    private static void leave(FolderVideoList list, PopVideo pop, int by) {
        if (by == R.id.done) {
            // Done sits in the action bar, so pending main-looper tasks run first to let the bar
            // show before it is checked and clicked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pop.getSupportActionBar().isShowing());
            assertEquals("Done", ((TextView) pop.findViewById(R.id.done)).getText().toString());
        }
        click(pop, by);
        assertTrue(pop.isFinishing());
        // Robolectric does not pass results between activities, so PopVideo's result code and
        // intent are handed to the list by hand, matched through an intent aimed at PopVideo.
        shadowOf(list).receiveResult(new Intent(app(), PopVideo.class), shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
    }

    private static void confirm() {
        // Takes the most recent dialog as a confirmation with this button; each caller invokes it
        // right after the action that opens one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
    }

    private static String playing(PopVideo pop) {
        Player player = ((PlayerView) pop.findViewById(R.id.video_view)).getPlayer();
        // The URI of the item the player holds, compared by the tests with the stub's media path.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void foldersListSubfoldersAndVideosAndCompleteAllLogsTheFoldersVideos() {
        FolderList folders = openFolders();
        assertEquals("Lower Back", text(folders, 1, R.id.editTextFolderName));
        // Row 0's item count reads "3", matching the three rows that folder opens to.
        assertEquals("3", text(folders, 0, R.id.editTextFolderItems));
        FolderVideoList list = openFolder(0, 3);
        assertEquals("Advanced Knee", text(list, 0, R.id.editTextFolderName));
        assertEquals("Quad Sets", text(list, 1, R.id.videoTitle));
        // Nothing has been watched yet, so the second row starts at 0%.
        assertEquals("0%", text(list, 1, R.id.progressPercentage));

        click(list, R.id.completeAll);
        confirm();
        waitFor("the list reloaded", () -> rows(list) == 3 && "100%".equals(text(list, 2, R.id.progressPercentage)));
        assertEquals("100%", text(list, 1, R.id.progressPercentage));
        // A product of 1 needs exactly one completed log each for patient videos 11 and 12, and 13
        // gets none, so Complete All marks just those two.
        assertEquals(1, logs(11, "completed") * logs(12, "completed"));
        assertEquals(0, logs(13, "completed"));
    }

    @Test
    public void watchingAVideoPlaysItLogsAViewSpeaksItsInstructionsAndMarkCompleteFillsTheCount() {
        List<MediaPlayer> audio = new ArrayList<>();
        // Every MediaPlayer the app creates is kept in creation order, so audio.get(2) later is
        // the third one, made for the last voice picked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> audio.add(player));
        FolderVideoList list = openFolder(0, 3);
        ActivityController<PopVideo> screen = watching(list, 1);
        PopVideo pop = screen.get();
        // Opening the screen alone logs a default view for patient video 11, and the screen's
        // percentage moves with it.
        waitFor("a view logged", () -> logs(11, "default") == 1 && text(pop, R.id.progressPercentage).equals("33%"));
        assertEquals(server.url() + "media/videos/1", playing(pop));
        Player video = ((PlayerView) pop.findViewById(R.id.video_view)).getPlayer();
        // The player reports 2000 ms once the clip served for this video has loaded.
        waitFor("the stub's clip loaded", () -> video.getDuration() == 2000);
        // home while the video plays pauses it, and the return plays it on
        click(pop, R.id.play_pause_button);
        assertTrue(video.getPlayWhenReady());
        // pause() runs the screen's onPause, which must clear playWhenReady; resume() must set it
        // again.
        screen.pause();
        assertFalse(video.getPlayWhenReady());
        screen.resume();
        assertTrue(video.getPlayWhenReady());

        Spinner voices = pop.findViewById(R.id.spinnerAudioVoice);
        // Waits for four voices, one narration player, and a total time that is neither empty nor
        // 0:00 or 00:00, which the regex alternatives cover.
        waitFor("voices and speech", () -> voices.getCount() == 4 && audio.size() == 1 && !text(pop, R.id.textTotalTime).matches("0?0:00|"));
        // speechMillis reads the cached file, so this also shows that the default narration runs
        // longer than 3 s.
        assertTrue("the description spoken for over 3 s", speechMillis() > 3000);
        // two voices picked before play, the second while the first one's speech is on its way
        voices.getOnItemSelectedListener().onItemSelected(voices, null, 1, 1);
        while (speeches() < 2) Thread.yield();
        // This pick comes only once the speech request for the previous pick has been sent, so two
        // requests are under way together; three players exist in the end.
        voices.getOnItemSelectedListener().onItemSelected(voices, null, 3, 3);
        waitFor("both voices' speech", () -> audio.size() == 3);
        click(pop, R.id.btnPlayAudio);
        // The third player, for voice 3, is the one that Play Audio starts.
        assertTrue(audio.get(2).isPlaying());
        // and so does the narration
        screen.pause();
        assertFalse(audio.get(2).isPlaying());
        screen.resume();
        assertTrue(audio.get(2).isPlaying());

        click(pop, R.id.btnMarkAsComplete);
        confirm();
        waitFor("completed", () -> logs(11, "completed") == 1 && text(pop, R.id.progressPercentage).equals("100%"));
        assertEquals(View.GONE, pop.findViewById(R.id.btnMarkAsComplete).getVisibility());
        leave(list, pop, R.id.done);
        // The goal-achieved dialog can show on the list only after leave has handed it PopVideo's
        // result.
        waitFor("the achievement", () -> ShadowDialog.getLatestDialog().findViewById(R.id.goalAchievedTxt) != null);
        waitFor("the list reloaded", () -> rows(list) == 3 && "100%".equals(text(list, 1, R.id.progressPercentage)));
        // the closed screen's seek bar loop posts no more
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds of idling, Duration.ZERO as the next task time means the queue is
        // empty, so no periodic update is left scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void doneAfterAViewBelowTheCountShowsNoAchievementAndAfterTheViewThatReachesItShowsIt() {
        // Folder 2 holds a single video, and one view showing 50% means its count is two.
        FolderVideoList list = openFolder(2, 1);
        PopVideo pop = watch(list, 0);
        waitFor("a view logged", () -> text(pop, R.id.progressPercentage).equals("50%"));
        leave(list, pop, R.id.done);
        waitFor("the list reloaded", () -> rows(list) == 1 && "50%".equals(text(list, 0, R.id.progressPercentage)));
        // A view below the count shows no dialog at all after Done.
        assertEquals(null, ShadowDialog.getLatestDialog());

        PopVideo again = watch(list, 0);
        // The second opening logs the second view, which fills the count.
        waitFor("the view that reaches the count", () -> logs(16, "default") == 2 && text(again, R.id.progressPercentage).equals("100%"));
        leave(list, again, R.id.done);
        waitFor("the achievement", () -> ShadowDialog.getLatestDialog().findViewById(R.id.goalAchievedTxt) != null);
    }

    @Test
    public void completeAllLeavesTheHandoutOutAndTheHandoutOpensInThePdfViewer() {
        FolderVideoList list = openFolder(1, 2);
        assertEquals("Back care at home (PDF)", text(list, 1, R.id.videoTitle));
        // The folder has one video and one PDF handout.
        click(list, R.id.completeAll);
        confirm();
        waitFor("the list reloaded", () -> rows(list) == 2 && "100%".equals(text(list, 0, R.id.progressPercentage)));
        assertEquals(1, logs(14, "completed"));
        assertEquals(0, logs(15, "completed"));

        // Opening the handout row shows a PDF image; tapping it starts the viewer with the
        // handout's URL.
        PopVideo pop = watch(list, 1);
        click(pop, R.id.image_pdf_view);
        Intent viewer = shadowOf(pop).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(server.url() + "media/handouts/5.pdf", viewer.getStringExtra(PdfViewerActivity.FILE_URL));
        // Only opening the handout logs a view for patient video 15; Complete All left it without
        // a completed log.
        waitFor("the view logged", () -> logs(15, "default") == 1);
    }

    @Test
    public void detailsChartTheViewsByDayAndMonth() {
        FolderVideoList list = openFolder(0, 3);
        // The options icon opens a dialog whose statistics entry starts VideoDetails.
        row(list, 1, R.id.optionsIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewStatistics).performClick();
        VideoDetails details = next(list, VideoDetails.class);
        // what the stored logs of Quad Sets (patient video 11) give
        LocalDate today = LocalDate.now();
        Map<Integer, Integer> days = new TreeMap<>();
        Map<Integer, Integer> months = new TreeMap<>();
        int[] lastMonth = {0};
        for (JsonObject log : server.videoLogs()) {
            LocalDate d = LocalDate.parse(log.get("date_viewed").getAsString());
            // Logs of other videos still add zero entries, which the removeIf steps below drop, so
            // only days and months with views remain.
            int n = log.get("patient_video_id").getAsInt() == 11 ? log.get("count").getAsInt() : 0;
            // Months sum over this year and days over this month; last month takes any log in the
            // calendar month before today's, so in January it counts December of the year before.
            if (d.getYear() == today.getYear()) months.merge(d.getMonthValue(), n, Integer::sum);
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) days.merge(d.getDayOfMonth(), n, Integer::sum);
            if (d.withDayOfMonth(1).equals(today.minusMonths(1).withDayOfMonth(1))) lastMonth[0] += n;
        }
        days.values().removeIf(n -> n == 0);
        months.values().removeIf(n -> n == 0);
        // The three count views hold plain totals as text: this month's, this year's and last
        // month's.
        waitFor("the counts", () -> text(details, R.id.thisMonth).equals(sum(days)) && text(details, R.id.thisYear).equals(sum(months))
                && text(details, R.id.lastMonth).equals(String.valueOf(lastMonth[0])));
        // Each chart has one bar per day or month with views, x being its number and y its count.
        assertEquals(days, bars(details, R.id.chart));
        assertEquals(months, bars(details, R.id.chart1));
        assertEquals("Quad Sets", text(details, R.id.videoTitle));
    }

    private static String sum(Map<Integer, Integer> m) {
        // Turns the map's total into the text a count view shows, "0" for an empty map.
        return String.valueOf(m.values().stream().mapToInt(i -> i).sum());
    }

    private static Map<Integer, Integer> bars(Activity a, int id) {
        Map<Integer, Integer> out = new TreeMap<>();
        BarChart chart = a.findViewById(id);
        // A chart with no data gives an empty map, which equals an expected map with no views.
        if (chart.getData() != null) {
            // Only the first data set is read, and x and y are cut to ints.
            for (BarEntry e : chart.getData().getDataSets().get(0).getEntries()) out.put((int) e.getX(), (int) e.getY());
        }
        return out;
    }

    @Test
    public void summaryShowsItsTabsAndPlaysTheVideo() {
        // Signing in here also sets user, which the summary intent carries.
        openFolders();
        // a video row, as a list's adapter hands it to VideoSummary
        Video row = new Video();
        row.setId(12);
        row.setVideoId(2);
        row.setName("Straight Leg Raise");
        // No views of a recommended two, so one view later reads 50%.
        row.setNoOfViews("0");
        row.setRecommendedViews("2");
        row.setThumbnail(server.url() + "media/thumbnails/2.png");
        Intent intent = new Intent(app(), VideoSummary.class).putExtra("video", row).putExtra("user", user);
        VideoSummary summary = Robolectric.buildActivity(VideoSummary.class, intent).setup().get();
        ViewPager pager = summary.findViewById(R.id.viewPager);
        // Titles are read from the pager's adapter, not from drawn tabs.
        assertEquals("SUMMARY", pager.getAdapter().getPageTitle(0));
        assertEquals("LIFETIME DAILY VIEWS", pager.getAdapter().getPageTitle(1));

        click(summary, R.id.videoView);
        PopVideo pop = next(summary, PopVideo.class);
        // Opening PopVideo from the summary logs a view for patient video 12, as the list does.
        waitFor("a view logged", () -> logs(12, "default") == 1 && text(pop, R.id.progressPercentage).equals("50%"));
        assertEquals(server.url() + "media/videos/2", playing(pop));
        assertEquals("Straight Leg Raise", text(pop, R.id.videoTitle));

        // back after Mark Complete answers the filled count
        click(pop, R.id.btnMarkAsComplete);
        confirm();
        waitFor("completed", () -> logs(12, "completed") == 1 && text(pop, R.id.progressPercentage).equals("100%"));
        click(pop, R.id.back_button);
        // The extra's default of 0 would show if the result carried no count.
        assertEquals(2, shadowOf(pop).getResultIntent().getIntExtra("updated_count", 0));
    }
}
