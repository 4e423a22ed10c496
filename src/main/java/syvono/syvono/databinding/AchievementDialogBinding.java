/*
 * Binds the views of the achievement_dialog layout. inflate builds the layout and hands its root
 * to bind, which looks up five required child views by ID and wraps them, with the root, in a
 * holder of final fields. A missing view stops binding with a NullPointerException that names that
 * view's resource. As a result, a layout edit that drops or renames an ID fails on first use
 * instead of returning a partial binding.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class AchievementDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final ImageView dialogImage;

    @NonNull
    public final TextView dialogVerbiage;

    @NonNull
    public final TextView goalAchievedTxt;

    @NonNull
    public final TextView viewsAchieved;

    /**
     * Private; instances come only from bind, which has already checked every view for null.
     */
    private AchievementDialogBinding(@NonNull LinearLayout rootView,
                                   @NonNull ImageView closeDialog,
                                   @NonNull ImageView dialogImage,
                                   @NonNull TextView dialogVerbiage,
                                   @NonNull TextView goalAchievedTxt,
                                   @NonNull TextView viewsAchieved) {
        this.rootView = rootView;
        this.closeDialog = closeDialog;
        this.dialogImage = dialogImage;
        this.dialogVerbiage = dialogVerbiage;
        this.goalAchievedTxt = goalAchievedTxt;
        this.viewsAchieved = viewsAchieved;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so layout params on the XML root are not applied and nothing is
     * attached.
     */
    @NonNull
    public static AchievementDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AchievementDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand, so inflate returns
        // the layout's own root rather than the parent, which bind needs.
        View view = inflater.inflate(R.layout.achievement_dialog, parent, false);
        // A true flag with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AchievementDialogBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out to report the ID of the missing view.
        int id;
        // Lookups run in field order; id holds the last ID tried, so after a break it names the
        // first missing view.
        missingId:
        {
            id = R.id.closeDialog;
            ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.dialogImage;
            ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogImage == null) {
                break missingId;
            }

            id = R.id.dialogVerbiage;
            TextView dialogVerbiage = ViewBindings.findChildViewById(rootView, id);
            if (dialogVerbiage == null) {
                break missingId;
            }

            id = R.id.goalAchievedTxt;
            TextView goalAchievedTxt = ViewBindings.findChildViewById(rootView, id);
            if (goalAchievedTxt == null) {
                break missingId;
            }

            id = R.id.viewsAchieved;
            TextView viewsAchieved = ViewBindings.findChildViewById(rootView, id);
            if (viewsAchieved == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new AchievementDialogBinding((LinearLayout) rootView, closeDialog, dialogImage,
                    dialogVerbiage, goalAchievedTxt, viewsAchieved);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
