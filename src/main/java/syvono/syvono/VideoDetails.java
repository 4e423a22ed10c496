/*
 * Shows one exercise video's details: thumbnail, title, a duration and uploader line, a stats line
 * whose layout depends on the video's assignment mode, a progress bar of views against the
 * recommended count, and view history. onCreate reads the Folder passed in the intent, fills the
 * static views, then fires four asynchronous log searches, one per period. Each search carries one
 * of the period tags, and its callback uses that tag to decide which total to write and whether to
 * draw the daily chart for this month or the monthly chart for this year. Replies can arrive in
 * any order, as each touches only its own views.
 */
package syvono.syvono;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.AggregatesObj;
import syvono.syvono.Models.FiltersObj;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.GetPatientVideoLogsRequestObj;
import syvono.syvono.Models.GroupByObj;
import syvono.syvono.Models.HavingObj;
import syvono.syvono.Models.PatientVideoLogsObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The load-screen helpers add a spinner to mainLayout, which is set in onCreate, so they must run
 * after it.
 */
public class VideoDetails extends BaseActivity {

    private RelativeLayout mainLayout;
    private ImageView backButton;
    private ImageView videoThumbnail;
    private TextView videoTitle, author, progressPercentage, setsReps;
    private ProgressBar videoProgressbar, loaderIndicator;
    private TextView thisMonthTxt, lastMonthTxt, thisYearTxt, thisDayTxt;
    private TextView todaysMonth, todaysYear;
    private Folder video;

    /**
     * Tags that getVideoViews compares against to pick the grouping and the views to update; they
     * are never sent to the server, so they only need to be distinct.
     */
    private int thisMonth = 100;
    private int lastMonth = 200;
    private int thisYear = 300;
    private int thisDay = 400;

    /**
     * Assignment modes; normalizeMode returns only one of these three, and the stats line in
     * onCreate branches on them.
     */
    private static final String MODE_FD    = "frequency_duration";
    private static final String MODE_SR    = "sets_reps";
    private static final String MODE_SR_FD = "sets_reps_enhanced";
    /**
     * Unlike present(), this treats "0" as a value, so a zero field still steers normalizeMode
     * even though it is never shown.
     */
    private static boolean isNullOrEmpty(String s) { return s == null || s.trim().isEmpty(); }
    /**
     * Turns null into "" and trims anything else, so 7 becomes "7" and " 5 " becomes "5".
     */
    private static String safeStr(Object o) { return o == null ? "" : String.valueOf(o).trim(); }


    /**
     * Daily bars for this month and monthly bars for this year, filled by setChart1 and setChart2
     * from the log callbacks.
     */
    BarChart barChart1, barChart2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.layout_videodetails);

        mainLayout = findViewById(R.id.videoViewDetails);
        // Pads the root by the system bar sizes because edge-to-edge drawing lets content run
        // under the status and navigation bars; returning CONSUMED stops the insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // The intent must carry a Folder under "video"; nearly every later step reads from it.
        video = (Folder) getIntent().getSerializableExtra("video");

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> finish());

        thisMonthTxt = findViewById(R.id.thisMonth);
        lastMonthTxt = findViewById(R.id.lastMonth);
        thisYearTxt = findViewById(R.id.thisYear);
        thisDayTxt = findViewById(R.id.today);
        todaysMonth = findViewById(R.id.todaysMonth);
        todaysYear = findViewById(R.id.todaysYear);

        LocalDate now = LocalDate.now();

        // Format month to first uppercase
        String rawMonth = now.getMonth().name().toLowerCase(Locale.getDefault());
        // The enum name is English upper case, e.g. MARCH becomes "march" and then "March".
        String monthName = rawMonth.substring(0, 1).toUpperCase() + rawMonth.substring(1);

        String currentYear = String.valueOf(now.getYear());

        todaysMonth.setText(monthName);
        todaysYear.setText(currentYear);

        videoThumbnail = findViewById(R.id.imageViewVideoList);
        Glide.with(this).load(video.getThumbnail()).into(videoThumbnail);

        videoTitle = findViewById(R.id.videoTitle);
        videoTitle.setText(video.getName());

        author = findViewById(R.id.videoSubtitle);
        setsReps = findViewById(R.id.videoStats);

        videoProgressbar = findViewById(R.id.progressBarVideoList);
        progressPercentage = findViewById(R.id.progressPercentage);

        String durationFormat = "0 sec";
        if( video.getDuration() != null) {
            if( !video.getDuration().isEmpty() ) {
                try {
                    // Duration is seconds as text and may be fractional; it is rounded, then shown
                    // in the single largest whole unit with the remainder dropped: "5400" gives 1
                    // hour, "89.6" rounds to 90 and gives 1 min, "45" gives 45 secs.
                    int duration = (int) Math.round(Double.parseDouble(video.getDuration()));
                    if (duration >= 3600) {
                        int hours = duration / 3600;
                        durationFormat = hours + (hours == 1 ? " hour" : " hours");
                    } else if (duration >= 60) {
                        int minutes = duration / 60;
                        durationFormat = minutes + (minutes == 1 ? " min" : " mins");
                    } else {
                        durationFormat = duration + (duration == 1 ? " sec" : " secs");
                    }
                } catch (NumberFormatException e) {
                    // Non-numeric text falls back to the same label as a missing duration.
                    durationFormat = "0 sec";
                }
            }
        }

        String authorFormat = "";
        if( video.getUploaderFirstName() != null && video.getUploaderLastName() != null) {
            // Both names must be non-null; the result is the first letter of the first name, a
            // period, a space and the last name, otherwise the part after the bar stays empty.
            authorFormat =  video.getUploaderFirstName().substring(0,1) + ". " + video.getUploaderLastName();
        }
        author.setText(durationFormat + " | " + authorFormat);

        // Decides which fields the stats line shows; normalizeMode infers a mode when none is set
        // or it is unknown.
        String mode = normalizeMode(video);

        // safeStr maps nulls to "" so present() below can test every field the same way.
        String freq   = safeStr(video.getFrequency());
        String durSec = safeStr(video.getDurationSeconds());    // duration in seconds
        String views  = safeStr(video.getRecommendedViews());
        String sets   = safeStr(video.getSets());
        String reps   = safeStr(video.getReps());
        String freqUnit   = safeStr(video.getFrequencyUnit());


        StringBuilder sb = new StringBuilder();

        // Frequency/duration mode: durSec "30", freq "3" and unit "day" give "30 sec • 3/day". A
        // blank or "0" field is skipped, and a bullet is added only when text already comes before
        // it.
        if (MODE_FD.equals(mode)) {
            if (present(durSec))  sb.append(durSec).append(" sec");
            if (present(freq)) {
                if (sb.length() > 0) sb.append(" • ");
                sb.append(freq).append("/" + freqUnit);
            }
        } else if (MODE_SR.equals(mode)) {
            // Sets/reps mode: views "10", sets "3" and reps "12" give "10 views • 3 sets • 12
            // reps".
            if (present(views)) sb.append(views).append(" views");
            if (present(sets))  { if (sb.length()>0) sb.append(" • "); sb.append(sets).append(" sets"); }
            if (present(reps))  { if (sb.length()>0) sb.append(" • "); sb.append(reps).append(" reps"); }
        } else { // MODE_SR_FD
            if (present(views)) sb.append(views).append(" views");
            if (present(sets))  { if (sb.length()>0) sb.append(" • "); sb.append(sets).append(" sets"); }
            if (present(reps))  { if (sb.length()>0) sb.append(" • "); sb.append(reps).append(" reps"); }
            if (present(durSec)){ if (sb.length()>0) sb.append(" • "); sb.append(durSec).append(" sec"); }
            if (present(freq))  { if (sb.length()>0) sb.append(" • "); sb.append(freq).append("/" + freqUnit); }
        }

        // Shows a dash when no field passed present().
        setsReps.setText(sb.length() > 0 ? sb.toString() : "—");


        // Missing counts default to 0 viewed and 1 recommended, so a video with no counts shows
        // 0%.
        String noOfViews = video.getNoOfViews() == null ? "0" : video.getNoOfViews();
        String recommendedViews = video.getRecommendedViews() == null ? "1" : video.getRecommendedViews();
        double percentage = 0;
        try {
            // For example 3 of 4 gives 75, and 2 of 3 gives 66.67, which is truncated to 66 below;
            // a recommended count of 0 or unparsable text leaves 0.
            double recommended = Double.parseDouble(recommendedViews.trim());
            if (recommended > 0) {
                percentage = (Double.parseDouble(noOfViews.trim()) / recommended) * 100;
            }
        } catch (NumberFormatException ignored) {
        }
        // Capped at 100, so 6 views of 4 recommended (150) fills the bar instead of going past it.
        int percentageToSet = (int) ((percentage > 100) ? 100 : percentage);

        setProgressBar(percentageToSet);

        barChart1 = findViewById(R.id.chart);
        barChart2 = findViewById(R.id.chart1);
        // Four independent requests, each carrying a server-side condition on the log's day, month
        // and year columns plus a tag; nothing waits on them, so the totals and charts fill in as
        // each reply arrives.
        getVideoViews("month = MONTH(CURRENT_DATE()) AND year = YEAR(CURRENT_DATE())", thisMonth);
        getVideoViews("month = MONTH(CURRENT_DATE() - INTERVAL 1 MONTH)  AND year = YEAR(CURRENT_DATE()- INTERVAL 1 MONTH)", lastMonth);
        getVideoViews("year = YEAR(CURRENT_DATE())", thisYear);
        getVideoViews("day = DAY(CURRENT_DATE()) AND month = MONTH(CURRENT_DATE()) AND year = YEAR(CURRENT_DATE())", thisDay);
    }

    private static boolean present(String s) {
        // Treats null, blank and "0" as absent, so zero-valued stats are left out of the line.
        return s != null && !s.trim().isEmpty() && !"0".equals(s.trim());
    }

    public void setProgressBar(int percentageToSet){
        videoProgressbar.setProgress(percentageToSet);
        // Expects 0 to 100; the same number is shown as text, e.g. 75 becomes "75%".
        progressPercentage.setText(percentageToSet + "%");
    }

    private void setChart1(ArrayList<PatientVideoLogsObj> videoViewData) {
        // One bar per returned row, placed at that row's day of the month.
        List<BarEntry> dailyViewData = getDailyViewsData(videoViewData);

        YearMonth yearMonth  = YearMonth.now();
        int daysInMonth = yearMonth.lengthOfMonth();
        String monthName = yearMonth.format(DateTimeFormatter.ofPattern("MMMM"));

        int currentYear = LocalDate.now().getYear();
        int initialXValue = LocalDate.now().getDayOfMonth();
        // Picks the first visible day so that today ends a 14-day window: on day 20 the window
        // starts at 7 and covers 7 to 20; on days 1 to 14 it starts at 1.
        if(initialXValue > 14){
            initialXValue = initialXValue - 13;
        } else {
            initialXValue = 1;
        }
        BarDataSet dataSet = new BarDataSet(dailyViewData, monthName + " " + currentYear);
        dataSet.setColor(ContextCompat.getColor(this, R.color.global_color_light_blue));
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.global_color_light_blue));
        dataSet.setValueTextSize(12f);

        BarData barData = new BarData(dataSet);
        barData.setBarWidth(0.15f); // Adjust bar width to make bars thinner
        barChart1.setData(barData);
        XAxis xAxis = barChart1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);   // allow only whole numbers
        xAxis.setLabelCount(daysInMonth);
        xAxis.setAxisMinimum(1f);
        // The axis spans every day of the current month, e.g. 1 to 30 in a 30-day month, though
        // only 14 days are visible at a time.
        xAxis.setAxisMaximum(daysInMonth);
        barChart1.setVisibleXRangeMaximum(14);

        final int currentDay = initialXValue;
        // Posted to the view's queue so the scroll happens after the data and visible range set
        // above have been applied.
        barChart1.post(() -> barChart1.moveViewToX(currentDay));

        YAxis leftAxis = barChart1.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The left axis starts at 0 and steps in multiples of 5.
        leftAxis.setGranularity(5f);
        leftAxis.setGranularityEnabled(true);

        barChart1.getAxisRight().setEnabled(false); // Disable the Y-axis on the right side

        barChart1.getDescription().setEnabled(false); // Remove description label
        barChart1.animateX(1000);
        barChart1.getLegend().setEnabled(false); // Remove legend

    }

    private void setChart2(ArrayList<PatientVideoLogsObj> videoViewData) {
        // One bar per returned row, placed at x 1 to 12 by month number.
        List<BarEntry> monthlyViewData = getMonthlyViewsData(videoViewData);

        YearMonth yearMonth  = YearMonth.now();
        String monthName = yearMonth.format(DateTimeFormatter.ofPattern("MMMM"));

        int currentYear = LocalDate.now().getYear();
        int today = LocalDate.now().getDayOfMonth();

        BarDataSet dataSet = new BarDataSet(monthlyViewData, monthName + " " + currentYear);
        dataSet.setColor(ContextCompat.getColor(this, R.color.global_color_light_blue));
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.global_color_light_blue));
        dataSet.setValueTextSize(12f);

        BarData barData = new BarData(dataSet);
        barData.setBarWidth(0.15f); // Adjust bar width to make bars thinner
        barChart2.setData(barData);
        XAxis xAxis = barChart2.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);   // allow only whole numbers
        xAxis.setLabelCount(12);
        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaximum(12);
        // A visible range of 11 equals the span of the 1 to 12 axis, so all twelve months fit
        // without scrolling.
        barChart2.setVisibleXRangeMaximum(11);

        YAxis leftAxis = barChart2.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(5f);
        leftAxis.setGranularityEnabled(true);

        barChart2.getAxisRight().setEnabled(false); // Disable the Y-axis on the right side

        barChart2.getDescription().setEnabled(false); // Remove description label
        barChart2.animateX(1000);
        barChart2.getLegend().setEnabled(false); // Remove legend
    }

    private List<BarEntry> getDailyViewsData(ArrayList<PatientVideoLogsObj> videoViewData) {
        List<BarEntry> dailyViews = new ArrayList<>();

        // Each row's day becomes the x value, and its count, sent as text, becomes the bar height;
        // the count must parse as a number.
        for(PatientVideoLogsObj log: videoViewData) {
            int day = log.getDay();
            float count = Float.parseFloat(log.getCount());
            dailyViews.add(new BarEntry(day,count));
        }

        return dailyViews;
    }

    private List<BarEntry> getMonthlyViewsData(ArrayList<PatientVideoLogsObj> videoViewData) {
        List<BarEntry> monthlyViews = new ArrayList<>();

        for(PatientVideoLogsObj log: videoViewData) {
            // Same as the daily builder, but the x value is the row's month number.
            int day = log.getMonth();
            float count = Float.parseFloat(log.getCount());
            monthlyViews.add(new BarEntry(day,count));
        }

        return monthlyViews;
    }

    private int countVideoViews(ArrayList<PatientVideoLogsObj> response){
        int videoViews = 0;

        for(PatientVideoLogsObj log: response) {
            // Sums the counts as whole numbers, e.g. rows 2, 5 and 1 give 8; each count must be
            // whole-number text.
            videoViews +=  Integer.parseInt(log.getCount());
        }

        return videoViews;
    }

    /**
     * Builds a search over the patient video log: the period string becomes the having clause, the
     * filter narrows rows to this video's id, counts are summed, and rows are grouped by day or
     * month of date_viewed. The type tag picks the grouping here and, in the callback, which views
     * receive the result.
     */
    public void getVideoViews(String period, int type){
        try {
            GetPatientVideoLogsRequestObj request = new GetPatientVideoLogsRequestObj();
            ArrayList<HavingObj> havingObj = new ArrayList<>();
            havingObj.add(new HavingObj(period));
            request.setHaving(havingObj);

            ArrayList<FiltersObj> filtersObj = new ArrayList<>();
            filtersObj.add(new FiltersObj("patient_video_id = " + video.getId()));
            request.setFilters(filtersObj);

            ArrayList<AggregatesObj> aggregatesObj = new ArrayList<>();
            aggregatesObj.add(new AggregatesObj("sum", "count"));
            request.setAggregates(aggregatesObj);

            String aggregateBy = "";
            // Month queries group by day so setChart1 gets one row per day; the year query groups
            // by month for setChart2. A tag that matches none of these leaves the grouping empty.
            if(type == thisMonth || type == lastMonth){
                aggregateBy = "day";
            } else if(type == thisYear){
                aggregateBy = "month";
            } else if(type == thisDay){
                // Today's query also groups by day; its total is the sum of whatever rows come
                // back.
                aggregateBy = "day";
            }

            ArrayList<GroupByObj> groupByObj = new ArrayList<>();
            groupByObj.add(new GroupByObj(aggregateBy, "date_viewed"));
            request.setGroupBy(groupByObj);

            Call<ArrayList<PatientVideoLogsObj>> call =
                    new RetrofitClient(this).patientVideoLog().search(request);
            // Retrofit runs the call off the main thread and on Android delivers these callbacks
            // on the main thread, so views can be set directly here.
            call.enqueue(new Callback<ArrayList<PatientVideoLogsObj>>() {
                @Override
                public void onResponse(Call<ArrayList<PatientVideoLogsObj>> call
                        , Response<ArrayList<PatientVideoLogsObj>> response) {
                    if (response.isSuccessful()) {
                        // Only a non-empty list updates views; the this-month reply also draws the
                        // daily chart and the this-year reply the monthly chart.
                        if (response.body() != null && response.body().size() > 0) {
                            if( type == thisMonth) {
                                setChart1(response.body());
                                thisMonthTxt.setText(String.valueOf(countVideoViews(response.body())));
                            } else if( type == lastMonth) {
                                lastMonthTxt.setText(String.valueOf(countVideoViews(response.body())));
                            } else if( type == thisYear) {
                                setChart2(response.body());
                                thisYearTxt.setText(String.valueOf(countVideoViews(response.body())));
                            } else if( type == thisDay) {
                                thisDayTxt.setText(String.valueOf(countVideoViews(response.body())));
                            }
                        } else {
                            // With no rows, the two charts are cleared and show a no-data message;
                            // the text totals for all four periods keep whatever they showed
                            // before.
                            if( type == thisMonth) {
                                // Clear the chart
                                barChart1.clear();

                                // Set the empty chart message
                                barChart1.setNoDataText("No Data Available");

                                // Invalidate the chart to refresh the UI
                                barChart1.invalidate();
                            } else if( type == thisYear) {
                                // Clear the chart
                                barChart2.clear();

                                // Set the empty chart message
                                barChart2.setNoDataText("No Data Available");

                                // Invalidate the chart to refresh the UI
                                barChart2.invalidate();
                            }
                        }
                    } else {
                        // Only a 422 reply is reported: its error body is parsed as a JSON object
                        // and its "message" field is shown. Gson's toString prints the element as
                        // JSON, so a string message appears in quotes. Other error codes show
                        // nothing.
                        if (response.code() == 422) {
                            JsonParser parser = new JsonParser();
                            JsonObject object = null;

                            try {
                                object = ((JsonObject)parser.parse(response.errorBody().string()));
                            } catch (IOException e) {
                                // The outer try in getVideoViews does not cover this callback,
                                // which runs later, so this exception is not turned into a toast.
                                throw new RuntimeException(e);
                            }

                            if (object != null) {
                                Toast.makeText(VideoDetails.this, object.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<PatientVideoLogsObj>> call, Throwable t) {
                    // Transport failures, such as having no network, show the throwable's message.
                    Toast.makeText(VideoDetails.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch( Exception e){
            // Catches only errors raised while building and enqueuing the request, for example
            // when video is null.
            Toast.makeText(VideoDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void showLoadScreen() {
        // Each call creates and adds a new 250×250 pixel spinner centered in mainLayout, and
        // loaderIndicator keeps only the newest one.
        loaderIndicator = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(250,250);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(loaderIndicator,params);
        loaderIndicator.setVisibility(View.VISIBLE);

        // Set progress color
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        // Tints the spinner red; the window flag set next blocks all touches until hideLoadScreen
        // clears it.
        loaderIndicator.setProgressTintList(red);

        // Disable screen interactions
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideLoadScreen() {
        // Must follow showLoadScreen, which sets loaderIndicator; the spinner is hidden rather
        // than removed, and touches are turned back on.
        loaderIndicator.setVisibility(View.GONE);

        // Enable screen interactions again
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private static String normalizeMode(Folder v) {
        // An explicit mode wins only when it exactly matches one of the three, case included;
        // anything else falls through to inference.
        String explicit = safeStr(v.getAssignmentMode());
        if (MODE_SR.equals(explicit) || MODE_FD.equals(explicit) || MODE_SR_FD.equals(explicit)) {
            return explicit;
        }

        // Here "0" still counts as set, since isNullOrEmpty ignores only blank text.
        boolean hasFreqDur = !isNullOrEmpty(safeStr(v.getFrequency()))
                || !isNullOrEmpty(safeStr(v.getDurationSeconds()));


        boolean hasSrView  = !isNullOrEmpty(safeStr(v.getRecommendedViews()))
                || !isNullOrEmpty(safeStr(v.getSets()))
                || !isNullOrEmpty(safeStr(v.getReps()));


        // Only frequency or duration set gives MODE_FD, only views, sets or reps gives MODE_SR,
        // both kinds also give MODE_FD, and none gives MODE_SR; MODE_SR_FD comes back only when it
        // is stated explicitly.
        if (hasFreqDur && !hasSrView) return MODE_FD;
        if (hasSrView  && !hasFreqDur) return MODE_SR;
        if (hasFreqDur && hasSrView)   return MODE_FD;

        return MODE_SR;
    }
}
