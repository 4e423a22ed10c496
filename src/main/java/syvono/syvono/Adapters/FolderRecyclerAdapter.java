/*
 * Binds a mixed list of folder rows and video rows into a RecyclerView, and picks the row layout
 * from each item's video flag. Video rows show a rounded duration, the uploader's initial and
 * surname, a stats line from buildVideoStats, and a viewing percentage capped at 100. Rows typed
 * as personal PDFs hide those metrics and show a PDF icon instead. Tapping a video opens PopVideo
 * for a result, and tapping a folder opens FolderVideoList. The options icon opens a bottom sheet;
 * its mark-complete path goes through a confirmation dialog to a network log call, and a
 * successful call asks a FolderVideoList host to refresh that row.
 */
package syvono.syvono.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import syvono.syvono.FolderVideoList;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.PatientVideoLog;
import syvono.syvono.Models.User;
import syvono.syvono.PopVideo;
import syvono.syvono.R;
import syvono.syvono.VideoDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolderRecyclerAdapter extends RecyclerView.Adapter<FolderRecyclerAdapter.ViewHolder> {
    private ArrayList<Folder> list;
    private Activity mActivity;
    private final Context mContext;
    private User user;
    /**
     * buildVideoStats compares MODE_SR and MODE_FD against the trimmed, lower-cased assignment
     * mode, and any other value takes its fallback branch.
     */
    private static final String MODE_SR  = "sets_reps";
    private static final String MODE_FD  = "frequency_duration";
    private static final String MODE_SR_FD = "sets_reps_enhanced";

    public FolderRecyclerAdapter(ArrayList<Folder> list, Activity activity, User user) {
        this.list = list;
        this.user = user;
        // Glide, toasts and resource lookups use the application context. The activity itself is
        // kept to start activities for a result and to host the confirmation dialog.
        mContext = activity.getApplicationContext();
        mActivity = activity;
    }

    @NonNull
    @Override
    public FolderRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // The view type is the item's video flag, so 0 inflates the folder row and 1 the video
        // row. One ViewHolder class serves both layouts.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_folder_list, viewGroup, false);
                return new ViewHolder(view);
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_video_list, viewGroup, false);
                return new ViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
       // Returns getIsVideo directly, so the flag must be 0 or 1 to match a case in
       // onCreateViewHolder.
       return list.get(position).getIsVideo();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        Folder item = list.get(position);
        if (item.getIsVideo() == 1) {
            // Holders are reused, so the badge is hidden again for an item that is not new.
            if (item.getIsNew() == 1) {
                viewHolder.isNew.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isNew.setVisibility(View.GONE);
            }
            // Stays empty unless both names are present; for example, a first name starting with J
            // and the surname Smith give "J. Smith".
            String assignedByName = "";
            if (item.getUploaderFirstName() != null && item.getUploaderLastName() != null) {
                assignedByName = item.getUploaderFirstName().substring(0, 1) + ". " +item.getUploaderLastName();
            }
            // The duration is read as seconds, rounded, and shown as whole hours, minutes or
            // seconds, with any remainder dropped. For example, "4000" is at least 3600 and gives
            // "1 hour", and "125.6" rounds to 126 and gives "2 mins". Unparsable text keeps the
            // default "0 sec".
            String duration = "0 sec";
            if (item.getDuration() != null && !item.getDuration().isEmpty()) {
                try {
                    int totalSeconds = (int) Math.round(Double.parseDouble(item.getDuration()));
                    if (totalSeconds >= 3600) {
                        // Convert to hours
                        int hours = totalSeconds / 3600;
                        duration = hours + (hours == 1 ? " hour" : " hours");
                    } else if (totalSeconds >= 60) {
                        // Convert to minutes
                        int minutes = totalSeconds / 60;
                        duration = minutes + (minutes == 1 ? " min" : " mins");
                    } else {
                        // Keep in seconds
                        duration = totalSeconds + (totalSeconds == 1 ? " sec" : " secs");
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            viewHolder.txtName.setText(item.getName());
            viewHolder.subTitle.setText(duration + " | " + assignedByName);
            // A null view count is treated as zero watched views.
            int viewed = item.getNoOfViews() == null ? 0 : Integer.parseInt(item.getNoOfViews());
            // Detailed stats from mode + parameters
            viewHolder.videoStats.setText(buildVideoStats(item));

            // Computes the percentage of recommended views watched, capped at 100 and truncated.
            // For example, 3 of 4 gives 75, and 6 of 4 gives 150, which is clamped to 100. A
            // recommended count of zero leaves the progress at 0.
            int progress = 0;
            if (Integer.parseInt(item.getRecommendedViews()) != 0) {
                Double p = Double.parseDouble(String.valueOf(viewed)) / Double.parseDouble(item.getRecommendedViews()) * 100;
                progress = ((p > 100) ? Double.valueOf(100) : p).intValue();
            }
            viewHolder.progressBarVideoList.setProgress(progress);
            viewHolder.txtPercentage.setText(progress + "%");
            // PDF items reuse the video row but hide every viewing metric. Glide's request on the
            // holder is cleared first, so an earlier load on a recycled holder does not replace
            // the icon.
            if("personal_pdf".equalsIgnoreCase(item.getType())) {
                viewHolder.subTitle.setText(assignedByName);
                viewHolder.videoStats.setVisibility(View.GONE);
                viewHolder.progressBarVideoList.setVisibility(View.GONE);
                viewHolder.txtPercentage.setVisibility(View.GONE);
                viewHolder.moreDetails.setVisibility(View.GONE);
                Glide.with(mContext).clear(viewHolder.thumbnail);
                Drawable pdfDrawable = ContextCompat.getDrawable(mContext, R.drawable.pdf_icon);
                // Converts 40 dp to pixels for the current screen density, and uses that as both
                // the width and the height of the icon bounds.
                int widthInDp = 40;
                int widthInPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        widthInDp,
                        mContext.getResources().getDisplayMetrics()
                );
                if (pdfDrawable != null) {
                    pdfDrawable.setBounds(0, 0, widthInPx, widthInPx);
                    viewHolder.thumbnail.setImageDrawable(pdfDrawable);
                }
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // Every view hidden in the PDF branch is shown again here, because a reused holder
                // may last have displayed a PDF item.
                viewHolder.videoStats.setVisibility(View.VISIBLE);
                viewHolder.progressBarVideoList.setVisibility(View.VISIBLE);
                viewHolder.txtPercentage.setVisibility(View.VISIBLE);
                viewHolder.moreDetails.setVisibility(View.VISIBLE);
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(item.getThumbnail()).into(viewHolder.thumbnail);
            }

            // Opens the player for a result with request code 123. It passes the video id, the
            // whole item, the user, and the item's own id as the patient video id.
            viewHolder.itemVideo.setOnClickListener(item1 ->  {
                Intent i = new Intent(mActivity, PopVideo.class);
                i.putExtra("videoId", item.getVideoId());
                i.putExtra("video", item);
                i.putExtra("user", user);
                i.putExtra("patientVideoId", item.getId());
                mActivity.startActivityForResult(i, 123);
            });

            // The bound position is captured so that a later completion can refresh that row.
            viewHolder.moreDetails.setOnClickListener(v -> showBottomSheet(viewHolder.itemView.getContext(), item, position));
        } else {
            // Folder rows show the name, the date normalised by convertDateToCustomFormat and the
            // item count, and tapping one opens the folder's own list.
            viewHolder.folderName.setText(item.getName());
            viewHolder.folderDate.setText(convertDateToCustomFormat(item.getDate()));
            viewHolder.folderItems.setText(String.valueOf(item.getItems()));
            viewHolder.itemVideo.setOnClickListener(item1 ->  {
                Intent i = new Intent(mActivity, FolderVideoList.class);
                i.putExtra("folder", item);
                i.putExtra("user", user);
                mActivity.startActivity(i);
            });

        }
    }

    /**
     * The mark-complete button is disabled and dimmed once the watched count reaches the
     * recommended count, and enabled otherwise. A null watched count always leaves it enabled.
     */
    private void showBottomSheet(Context context, Folder item, int position) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.video_item_menu_bottom, null);
        bottomSheetDialog.setContentView(view);
        Button markComplete = view.findViewById(R.id.markComplete);
        Button viewStats = view.findViewById(R.id.viewStatistics);
        if(item.getNoOfViews() != null && Integer.parseInt(item.getNoOfViews()) >= Integer.parseInt(item.getRecommendedViews())) {
            markComplete.setEnabled(false);
            markComplete.setAlpha(0.5f);
        } else {
            markComplete.setEnabled(true);
            markComplete.setAlpha(1.0f);
        }

        // The sheet is dismissed after the confirmation dialog is shown, so only the dialog stays
        // on screen.
        markComplete.setOnClickListener(newView -> {
            showConfirmationDialog(item, position);
            bottomSheetDialog.dismiss();
        });
        viewStats.setOnClickListener(newView -> {
            System.out.println("mode : " + item.getAssignmentMode());
            Intent i = new Intent(context, VideoDetails.class);
            i.putExtra("video", item);
            i.putExtra("user", this.user);
            // NEW_TASK is set so the start also works when the item view's context is not an
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    /**
     * Builds a full-width dialog with a transparent window background from the custom layout.
     * Cancel only dismisses it, while confirm hands the dialog to logVideoCompleted, whose
     * callback dismisses it once a response arrives.
     */
    private void showConfirmationDialog( Folder item, int position) {
        // Inflate the custom layout
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirmation, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        cancelButton.setOnClickListener(v -> alertDialog.dismiss());
        confirmButton.setOnClickListener(v -> {
            // Perform the mark complete action here
            logVideoCompleted(item, alertDialog, position);
        });

        alertDialog.show();
    }

    /**
     * Tries "MM/dd/yyyy" first and then "dd MMMM yyyy", and always outputs "dd MMMM yyyy" in
     * English. A month/day/year string therefore becomes day, full month name and year. Text that
     * matches neither format is returned unchanged.
     */
    public static String convertDateToCustomFormat(String date) {
        final String[] possibleFormats = {"MM/dd/yyyy", "dd MMMM yyyy"};

        Date parsedDate = null;

        // Try parsing the date using each possible format
        for (String format : possibleFormats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into a later date, so the loop moves on to the next format.
            sdf.setLenient(false);

            try {
                parsedDate = sdf.parse(date);
                break;  // Exit the loop if parsing is successful
            } catch (ParseException ignored) {
                // Continue trying the next format
            }
        }

        // If parsing fails for all formats, return the original string
        if (parsedDate == null) {
            return date;
        }

        // Format the parsed date to the desired output format
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        return outputFormat.format(parsedDate);
    }

    /**
     * Sends the item's id as patient_video_id, with the "completed" argument, through
     * RetrofitClient's patientVideoLog service. enqueue runs the call asynchronously, and the
     * callback reports the outcome with toasts.
     */
    private void logVideoCompleted(Folder item, AlertDialog dialog, int position) {
            RetrofitClient apiService = new RetrofitClient(mContext.getApplicationContext());
            Map<String, String> data = new HashMap<>();
            data.put("patient_video_id", String.valueOf(item.getId()));
            Call<PatientVideoLog> call = apiService.patientVideoLog().create(data, "completed");

            call.enqueue(new Callback<PatientVideoLog>() {
                @Override
                public void onResponse(@NonNull Call<PatientVideoLog> call, @NonNull Response<PatientVideoLog> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        // Dismiss the dialog after success
                        dialog.dismiss();
                        Toast.makeText(mContext, "Successfully completed the video", Toast.LENGTH_LONG).show();
                        // Only a FolderVideoList host can refresh the row, and a position of -1
                        // skips the refresh.
                        if (mActivity instanceof FolderVideoList && position != -1) {
                            ((FolderVideoList) mActivity).refreshVideoItem(item.getId(), position);
                        }
                    } else {
                        Toast.makeText(mContext, "Something went wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientVideoLog> call, Throwable t) {
                    // On a transport failure the confirmation dialog is left open, so the user can
                    // confirm again.
                    Toast.makeText(mActivity, t.getMessage(), Toast.LENGTH_LONG).show();
                    Log.w("TAG", "onResponse: failure " + t.getMessage());
                }
            });
    }

    /**
     * Replaces the list with a shallow copy of the given one, so later changes to the caller's
     * list do not reach the adapter. Every row is then redrawn.
     */
    public void setFilter(ArrayList<Folder> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the views of both row layouts. findViewById returns null for ids missing from the
     * inflated layout, so only the fields of the matching layout are usable.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemVideo;
        TextView txtName, subTitle;
        TextView txtPercentage;
        TextView videoStats;
        ImageView thumbnail;
        ImageView isNew;
        ImageView moreDetails;
        ProgressBar progressBarVideoList;
        TextView folderName, folderDate, folderItems;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemVideo = itemView.findViewById(R.id.listItemVideos);
            txtName = itemView.findViewById(R.id.videoTitle);
            subTitle = itemView.findViewById(R.id.videoSubtitle);
            videoStats = itemView.findViewById(R.id.videoStats);
            txtPercentage = itemView.findViewById(R.id.progressPercentage);
            thumbnail = itemView.findViewById(R.id.imageViewVideoList);
            isNew = itemView.findViewById(R.id.imageViewNewVideo);
            moreDetails = itemView.findViewById(R.id.optionsIcon);
            progressBarVideoList = itemView.findViewById(R.id.progressBarVideoList);

            folderName = itemView.findViewById(R.id.editTextFolderName);
            folderDate = itemView.findViewById(R.id.editTextFolderDate);
            folderItems = itemView.findViewById(R.id.editTextFolderItems);
        }

    }


    // ===== Helpers =====

    private String buildVideoStats(Folder v) {
        // Builds a " • "-separated stats line from the mode. sets_reps gives views, sets and reps,
        // and frequency_duration gives duration and a per-week count. Any other or missing mode
        // lists every positive value, using the item's own frequency unit. Zero or unparsable
        // numbers are left out, and an empty result becomes a dash; for example, 5 views, 3 sets
        // and 1 rep give "5 views • 3 sets • 1 rep".
        final String mode = safeLower(v.getAssignmentMode());

        int views   = toInt(v.getRecommendedViews());
        int sets    = toInt(v.getSets());
        int reps    = toInt(v.getReps());
        String freq = v.getFrequency();
        int freqInt = toInt(freq);
        String freqUnit = v.getFrequencyUnit();
        int dur     = toInt(v.getDurationSeconds());

        StringBuilder sb = new StringBuilder();

        if (MODE_SR.equals(mode)) {
            appendPart(sb, views > 0 ? plural(views, "view") : null);
            appendPart(sb, sets > 0 ? plural(sets, "set") : null);
            appendPart(sb, reps > 0 ? plural(reps, "rep") : null);
        } else if (MODE_FD.equals(mode)) {
            appendPart(sb, dur > 0 ? shortDuration(dur) : null);
            // This mode always labels the frequency per week and ignores the item's frequency
            // unit.
            appendPart(sb, freqInt > 0 ? freqInt + "/week" : null);
        } else {
            // fallback: try everything we have
            appendPart(sb, views > 0 ? plural(views, "view") : null);
            appendPart(sb, sets > 0 ? plural(sets, "set") : null);
            appendPart(sb, reps > 0 ? plural(reps, "rep") : null);
            appendPart(sb, dur > 0 ? shortDuration(dur) : null);
            appendPart(sb, freqInt > 0 ? freqInt + "/" + freqUnit : null);
        }

        if (sb.length() == 0) sb.append("—");
        return sb.toString();
    }

    /**
     * A non-positive required count gives 100, and the result is rounded rather than truncated.
     * For example, 2 of 3 gives 66.67, which rounds to 67.
     */
    private int calcProgress(Folder v) {
        int viewed   = toInt(v.getNoOfViews());
        int required = toInt(v.getRecommendedViews());
        if (required <= 0) return 100;
        double progress = Math.min(100.0, (viewed * 100.0) / required);
        return (int) Math.round(progress);
    }

    /**
     * Returns 0 for null, blank or unparsable text instead of throwing. Surrounding spaces are
     * trimmed, but a decimal such as "2.5" also yields 0.
     */
    private static int toInt(String s) {
        try {
            if (s == null || s.trim().isEmpty()) return 0;
            return Integer.parseInt(s.trim());
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Null stays null, so a missing mode matches neither constant and takes the fallback branch.
     */
    private static String safeLower(String s) {
        return s == null ? null : s.trim().toLowerCase();
    }

    /**
     * Skips null or empty parts and puts the separator only between parts, never at the start.
     */
    private static void appendPart(StringBuilder sb, String part) {
        if (part == null || part.isEmpty()) return;
        if (sb.length() > 0) sb.append(" • ");
        sb.append(part);
    }

    /**
     * Adds "s" for any count other than 1, including 0.
     */
    private static String plural(int n, String singular) {
        return n == 1 ? n + " " + singular : n + " " + singular + "s";
    }

    /** e.g., 90 → "1 min 30 secs", 3600+ → "1 hr" */
    private static String shortDuration(int totalSeconds) {
        // Splits the time into hours, leftover minutes and leftover seconds. Hour values drop the
        // seconds, so 3725 gives "1 hr 2 mins", while values under an hour keep them.
        if (totalSeconds <= 0) return "0 secs";
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            String hh = h + " " + (h == 1 ? "hr" : "hrs");
            String mm = m > 0 ? " " + m + " " + (m == 1 ? "min" : "mins") : "";
            return hh + mm;
        } else if (m > 0) {
            String mm = m + " " + (m == 1 ? "min" : "mins");
            String ss = s > 0 ? " " + s + " " + (s == 1 ? "sec" : "secs") : "";
            return mm + ss;
        } else {
            return s + " " + (s == 1 ? "sec" : "secs");
        }
    }

}
