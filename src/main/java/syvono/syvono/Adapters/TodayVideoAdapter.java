/*
 * Fills each row with a patient's assigned item: its title, a thumbnail or PDF icon, a subtitle
 * from the media length and therapist name, and a stats line describing how the item was assigned.
 * Tapping a row goes to the outside listener. The options icon either calls the host screen's
 * pain-scale alert or opens a bottom sheet. That sheet leads to a details screen or to a confirm
 * dialog that logs completion through Retrofit. A successful log raises the row's today's count to
 * its views-per-day and rebinds the row, which disables Mark Complete the next time the sheet
 * opens.
 */
package syvono.syvono.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.PatientVideoLog;
import syvono.syvono.Models.PatientVideoObj;
import syvono.syvono.Models.TherapistObj;
import syvono.syvono.Models.User;
import syvono.syvono.Models.VideoObj;
import syvono.syvono.R;
import syvono.syvono.Today;
import syvono.syvono.VideoDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayVideoAdapter extends RecyclerView.Adapter<TodayVideoAdapter.VideoViewHolder> {

    private static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
    /**
     * Turns any value, string or number, into trimmed text, with null giving an empty string, so
     * presence checks work the same for every field type.
     */
    private static String safeStr(Object o) {
        if (o == null) return "";
        String s = String.valueOf(o).trim();
        return s;
    }
    private static String safeLower(String s) {
        return (s == null) ? null : s.trim().toLowerCase();
    }
    /**
     * Any blank or unparsable text gives 0, so callers treat it as absent: " 12 " gives 12, while
     * "abc" and null both give 0.
     */
    private static int toInt(String s) {
        try {
            if (s == null || s.trim().isEmpty()) return 0;
            return Integer.parseInt(s.trim());
        } catch (Throwable ignored) { return 0; }
    }

    /**
     * Joins the stats line with a bullet and skips empty parts, so no separator leads, trails or
     * doubles.
     */
    private static void appendPart(StringBuilder sb, String part) {
        if (part == null || part.isEmpty()) return;
        if (sb.length() > 0) sb.append(" \u2022 ");
        sb.append(part);
    }

    /**
     * Picks one of three modes that renderStats switches on; only an exact, already-trimmed match
     * of a known value is taken as given, so any other text falls through to inference.
     */
    private static String normalizeMode(PatientVideoObj pv) {
        // Prefer explicit assignment_mode if present; otherwise infer from available fields
        String mode = safeStr(pv.getAssignmentMode());
        if ("sets_reps".equals(mode) || "frequency_duration".equals(mode) || "sets_reps_enhanced".equals(mode)) return mode;

        // A field counts as present even when it is zero, because safeStr(0) is "0", so a stored
        // frequency of 0 still selects frequency_duration.
        boolean hasFreqDur = !isNullOrEmpty(safeStr(pv.getFrequency())) || ! isNullOrEmpty(safeStr(pv.getDurationSeconds()));
        boolean hasViews   = pv.getViewsPerDay() != null;  // only in sets/reps
        boolean hasSetsReps = ! isNullOrEmpty(safeStr(pv.getSets())) || ! isNullOrEmpty(safeStr(pv.getReps()));

        // Inference never yields sets_reps_enhanced; that mode is only used when it is stored
        // explicitly.
        if (hasFreqDur) return "frequency_duration";
        // If nothing concrete, default to sets_reps
        return "sets_reps";
    }

    private static String plural(int n, String base) {
        return n == 1 ? ("1 " + base) : (n + " " + base + "s");
    }

    /**
     * Builds the one-line summary from only the positive numbers; for example, sets_reps with 2
     * views, 3 sets and 1 rep gives "2 views • 3 sets • 1 rep".
     */
    private static String renderStats(PatientVideoObj pv) {
        String mode = normalizeMode(pv);

        int viewsPerDay     = pv.getViewsPerDay() != null ? pv.getViewsPerDay() : 0; // null for frequency_duration
        int sets            = toInt(pv.getSets());
        int reps            = toInt(pv.getReps());
        int freq            = toInt(pv.getFrequency());
        String freqUnit     = pv.getFrequencyUnit();
        int durationSeconds = toInt(pv.getDurationSeconds());

        StringBuilder sb = new StringBuilder();

        if ("sets_reps".equals(mode)) {
            // Show views/day, sets, reps
            if (viewsPerDay > 0) appendPart(sb, plural(viewsPerDay, "view"));
            if (sets > 0)        appendPart(sb, plural(sets, "set"));
            if (reps > 0)        appendPart(sb, plural(reps, "rep"));

        } else if ("frequency_duration".equals(mode)) {
            // Show duration (e.g., "10 mins") + frequency/week
            if (durationSeconds > 0) {
                appendPart(sb, shortDuration(durationSeconds)); // e.g., "10 mins"
            }
            if (freq > 0) {

                // In this mode the count is always labelled per week, whatever frequencyUnit
                // holds.
                appendPart(sb, freq + "/week");
            }

        } else {
            // Reached for sets_reps_enhanced, where every positive field is shown and the
            // frequency uses its stored unit, e.g. "3 sets • 10 mins • 2/day".
            if (viewsPerDay > 0) appendPart(sb, plural(viewsPerDay, "view"));
            if (sets > 0)        appendPart(sb, plural(sets, "set"));
            if (reps > 0)        appendPart(sb, plural(reps, "rep"));

            if (durationSeconds > 0) appendPart(sb, shortDuration(durationSeconds));
            if (freq > 0)            appendPart(sb, freq + "/" + freqUnit);
        }

        // An em dash keeps the line from rendering empty when no field is positive.
        if (sb.length() == 0) return "\u2014";
        return sb.toString();
    }

    // Util: seconds -> e.g., "10 mins", "1 hr 30 mins"
    private static String shortDuration(int secs) {
        // Shows at most two units and drops the smallest: 5400 gives "1 hr 30 mins", 3605 gives "1
        // hr", and 90 gives "1 min 30 secs".
        if (secs <= 0) return "0 secs";
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;

        if (h > 0) {
            return h + " " + (h == 1 ? "hr" : "hrs") + (m > 0 ? (" " + m + " " + (m == 1 ? "min" : "mins")) : "");
        }
        if (m > 0) {
            return m + " " + (m == 1 ? "min" : "mins") + (s > 0 ? (" " + s + " " + (s == 1 ? "sec" : "secs")) : "");
        }
        return s + " " + (s == 1 ? "sec" : "secs");
    }

    public interface OnItemClickListener {
        void onItemClick(PatientVideoObj video);
    }

    /**
     * Stays null until set; row taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    private Context context;
    /**
     * The caller's list is kept by reference, so outside changes show after a notify call;
     * setVideoList swaps it for a new list.
     */
    private List<PatientVideoObj> videoList;
    private User user;
    /**
     * Read when the options icon is clicked, not when the row is bound, so a change applies to
     * rows already on screen.
     */
    private boolean canAccessVideos;
    private Today todayClass;

    public TodayVideoAdapter(Context context, List<PatientVideoObj> videoList, User user, boolean canAccessVideos, Today todayClass) {
        this.context = context;
        this.videoList = videoList;
        this.user = user;
        this.canAccessVideos = canAccessVideos;
        this.todayClass = todayClass;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.today_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The therapist account, therapist and video objects are all read without null checks, so
        // every list entry must carry them.
        PatientVideoObj patientVideo = videoList.get(position);
        VideoObj video = patientVideo.getVideo();
        TherapistObj therapistObj = patientVideo.getTherapistAccount().getTherapist();

        if (patientVideo.getName() != null){
            holder.videoTitle.setText(patientVideo.getName());
        } else {
            holder.videoTitle.setText(video.getTitle());
        }

        // This fallback stays when the duration is missing, empty or not numeric.
        String durationFormatted = "0 sec";
        String durationStr = video.getDuration();
        if (durationStr != null && !video.getDuration().isEmpty()) {
            try {
                double d = Double.parseDouble(video.getDuration());
                int duration = (int) Math.round(d);

                // The duration in seconds is rounded and shown in its largest whole unit, with the
                // rest cut off: "125.6" gives 126 and then "2 mins", and 3700 gives "1 hour".
                if (duration >= 3600) {
                    int hours = duration / 3600;
                    durationFormatted = hours + (hours == 1 ? " hour" : " hours");
                } else if (duration >= 60) {
                    int minutes = duration / 60;
                    durationFormatted = minutes + (minutes == 1 ? " min" : " mins");
                } else {
                    durationFormatted = duration + (duration == 1 ? " sec" : " secs");
                }
            } catch (NumberFormatException e) {
                // keep safe fallback
            }
        }

        // === Special rendering for PDF or Image posts ===
        String videoType = video.getType();                   // e.g., "personal_pdf" | "personal_image"
        boolean isPdf   = "personal_pdf".equalsIgnoreCase(videoType);
        boolean isImage = "personal_image".equalsIgnoreCase(videoType);

        String therapistInitials = "";
        // Builds the first letter of the first name, a period, and the full last name; if either
        // name is missing or the first name is empty, it stays blank.
        if(therapistObj.getFirstName() != null && therapistObj.getLastName() != null && !therapistObj.getFirstName().isEmpty()){
            String firstInitial = therapistObj.getFirstName().substring(0, 1);
            therapistInitials = firstInitial + ". " + therapistObj.getLastName();
        }
         // The thumbnail load starts for every row, PDFs included; the PDF branch below then
         // cancels it.
         Glide.with(context)
                .load(video.getThumbnailUrl())
                .into(holder.videoThumbnail);

        // Always refresh "stats" line first
        holder.videoStats.setText(renderStats(patientVideo));

        // Every branch sets the stats visibility, because a recycled holder may still have it
        // hidden from a PDF row.
        if (isPdf || isImage) {
            // Subtitle shows therapist (no video duration for docs)
            holder.videoSubtitle.setText(therapistInitials);

            if(isPdf) {
                // PDF: HIDE stats line
                holder.videoStats.setVisibility(View.GONE);

                // Cancels the pending thumbnail load, so that a late load cannot overwrite the PDF
                // icon.
                Glide.with(context).clear(holder.videoThumbnail);

                Drawable pdf = ContextCompat.getDrawable(context, R.drawable.pdf_icon);
                // Converts 40dp to pixels for the current screen density, so the icon keeps the
                // same physical size.
                int targetPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()
                );
                if (pdf != null) {
                    pdf.setBounds(0, 0, targetPx, targetPx);
                    holder.videoThumbnail.setImageDrawable(pdf);
                }
                holder.videoThumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
             // IMAGE: can SHOW stats line
             holder.videoStats.setVisibility(View.VISIBLE);
         }

        } else {
            // Normal video -> SHOW stats line
            holder.videoStats.setVisibility(View.VISIBLE);

            holder.videoSubtitle.setText(durationFormatted + " | " + therapistInitials);
        }


        // Without access, the host screen's pain-scale alert takes the place of the menu.
        holder.optionsIcon.setOnClickListener(v -> {

            if(!canAccessVideos){
                todayClass.showPainScaleAlert();
                return;
            }
            showBottomSheet(holder.itemView.getContext(), patientVideo);
        });

    }

    /**
     * Shows a sheet with two actions for one assignment: open statistics, or mark complete.
     */
    private void showBottomSheet(Context context, PatientVideoObj video) {

        TherapistObj therapistObj = video.getTherapistAccount().getTherapist();
        VideoObj mainVideo = video.getVideo();

        // Copies the assignment and its video into a Folder, the object passed to the details
        // screen.
        Folder folder = new Folder();
        folder.setId(video.getId());
        folder.setId(video.getId());
        folder.setVideoId(mainVideo.getId());
        folder.setDuration(mainVideo.getDuration());
        folder.setThumbnail(mainVideo.getThumbnailUrl());
        folder.setUrl(mainVideo.getUrl());
        folder.setUploaderFirstName(therapistObj.getFirstName());
        folder.setUploaderLastName(therapistObj.getLastName());
        folder.setReps(video.getReps());
        folder.setSets(video.getSets());
        // Rows in frequency_duration mode may lack viewsPerDay, so it is passed on as null.
        folder.setRecommendedViews(video.getViewsPerDay() != null ? video.getViewsPerDay().toString() : null);
        folder.setAssignmentMode(video.getAssignmentMode());
        folder.setFrequency(video.getFrequency());
        folder.setDurationSeconds(video.getDurationSeconds());
        folder.setFrequencyUnit(video.getFrequencyUnit());
        // A missing count becomes "0", so the details screen always gets a number.
        if (video.getTodaysCount() != null){
            folder.setNoOfViews(video.getTodaysCount().toString());
        } else {
            folder.setNoOfViews("0");
        }
        if(video.getName() != null){
            folder.setName(video.getName());
        } else {
            folder.setName(mainVideo.getTitle());
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.video_item_menu_bottom, null);
        bottomSheetDialog.setContentView(bottomSheetView);

        Button markComplete = bottomSheetView.findViewById(R.id.markComplete);
        Button viewStatistics = bottomSheetView.findViewById(R.id.viewStatistics);

        // Check if Mark Complete should be disabled
        if (video.getTodaysCount() != null && video.getViewsPerDay() != null && video.getTodaysCount() >= video.getViewsPerDay()) {
            // Reached only when both counts are present and today's count has met the daily
            // target, e.g. 3 of 3; if either value is null, the button stays enabled.
            markComplete.setEnabled(false);
            markComplete.setAlpha(0.5f); // Dim it to indicate it's disabled
        } else {
            markComplete.setEnabled(true);
            markComplete.setAlpha(1.0f);
        }

        // The confirm dialog is built on the adapter's context, so it still shows after the sheet
        // is dismissed.
        markComplete.setOnClickListener(v -> {
            showConfirmationDialog(video);
            bottomSheetDialog.dismiss();
        });

        viewStatistics.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDetails.class);
            intent.putExtra("video",folder);
            intent.putExtra("user", user);
            // Lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

    /**
     * Asks for confirmation before anything is sent; only the confirm button logs the completion.
     */
    private void showConfirmationDialog(PatientVideoObj video) {
        // Inflate custom layout
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirmation, null);

        // Create dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        // Build and configure dialog
        AlertDialog dialog = builder.create();
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // Transparent background
        }

        // Button Actions
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        cancelButton.setOnClickListener(v -> dialog.dismiss()); // Dismiss dialog
        // The dialog is passed on, so it closes only after the server accepts the log.
        confirmButton.setOnClickListener(v -> logVideoCompleted(video, dialog));

        dialog.show();
    }

    /**
     * Sends one completion log for the assignment and updates the row in place, without reloading
     * the list.
     */
    private void logVideoCompleted(PatientVideoObj video, AlertDialog dialog) {
        RetrofitClient retrofitClient = new RetrofitClient(context.getApplicationContext());

        Map<String, String> data = new HashMap<>();
        data.put("patient_video_id", String.valueOf(video.getId()));

        Call<PatientVideoLog> call = retrofitClient.patientVideoLog().create(data, "completed");

        call.enqueue(new Callback<PatientVideoLog>() {
            @Override
            public void onResponse(@NonNull Call<PatientVideoLog> call, @NonNull Response<PatientVideoLog> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong, Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Setting today's count to the daily target makes the next sheet disable Mark
                // Complete; if viewsPerDay is null, the count becomes null and the button stays
                // enabled.
                video.setTodaysCount(video.getViewsPerDay());
                notifyItemChanged(videoList.indexOf(video));
                Toast.makeText(context, "Successfully completed the video", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<PatientVideoLog> call, @NonNull Throwable t) {
                // On a network failure, as on a non-success response, the dialog stays open so the
                // user can confirm again.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.w("TAG", "onResponse: failure " + t.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView videoThumbnail, optionsIcon;
        TextView videoTitle, videoSubtitle, videoStats;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoThumbnail = itemView.findViewById(R.id.videoThumbnail);
            optionsIcon = itemView.findViewById(R.id.optionsIcon);
            videoTitle = itemView.findViewById(R.id.videoTitle);
            videoSubtitle = itemView.findViewById(R.id.videoSubtitle);
            videoStats = itemView.findViewById(R.id.videoStats); // stats line (assignment meta)

            itemView.setOnClickListener(v -> {
                // The position can be NO_POSITION while a layout update is pending or after the
                // row is removed, so the click is then dropped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(videoList.get(position));
                }
            });
        }
    }

    // Replaces the list and refreshes the view
    public void setVideoList(List<PatientVideoObj> newVideoList) {
        // The whole list is rebound, because there is no per-item change information.
        videoList = newVideoList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, even though the flag is only read at click time.
     */
    public void setCanAccessVideos(boolean canAccess) {
        canAccessVideos = canAccess;
        notifyDataSetChanged();
    }
}
