/*
 * Binds the views of the activity_contact_us layout. Its RelativeLayout root holds a header and
 * back button, description and email EditTexts, five report image slots each paired with a remove
 * icon, a photo counter and an add-photo area, several text labels, and a submit button. inflate
 * builds the layout and gives its root to bind, which checks twenty-three child IDs in declaration
 * order. bind throws a NullPointerException naming the first missing ID. submitReportLayout is not
 * looked up; it is the root view itself, so it and getRoot refer to one object.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ActivityContactUsBinding implements ViewBinding {
    /**
     * Holds the inflated root; the same object is passed to the constructor twice, once here and
     * once as submitReportLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout addPhoto;

    @NonNull
    public final ImageView backButton;

    /**
     * countPhoto is a TextView; the binding holds no count, so any number shown there is set by
     * callers.
     */
    @NonNull
    public final TextView countPhoto;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView needHelp;

    /**
     * removeImage1 to removeImage5 pair by number with reportImage1 to reportImage5; each is a
     * separate final field, so code handling the slots must name each one or collect them itself.
     */
    @NonNull
    public final ImageView removeImage1;

    @NonNull
    public final ImageView removeImage2;

    @NonNull
    public final ImageView removeImage3;

    @NonNull
    public final ImageView removeImage4;

    @NonNull
    public final ImageView removeImage5;

    /**
     * Both report fields are EditText views; the binding keeps only the widgets, not their text.
     */
    @NonNull
    public final EditText reportDescription;

    @NonNull
    public final EditText reportEmail;

    @NonNull
    public final ImageView reportImage1;

    @NonNull
    public final ImageView reportImage2;

    @NonNull
    public final ImageView reportImage3;

    @NonNull
    public final ImageView reportImage4;

    @NonNull
    public final ImageView reportImage5;

    /**
     * The four sla text views are plain TextViews looked up like the rest; each is required even
     * if a caller never changes its text.
     */
    @NonNull
    public final TextView slaCopy1;

    @NonNull
    public final TextView slaCopy2;

    @NonNull
    public final TextView slaLabel;

    @NonNull
    public final TextView slaNote;

    @NonNull
    public final Button submitBugReport;

    @NonNull
    public final RelativeLayout submitReportLayout;

    /**
     * Private; bind is the only caller and passes every view non-null, with rootView and
     * submitReportLayout as the same object.
     */
    private ActivityContactUsBinding(@NonNull RelativeLayout rootView,
                                     @NonNull RelativeLayout addPhoto, @NonNull ImageView backButton,
                                     @NonNull TextView countPhoto, @NonNull RelativeLayout header,
                                     @NonNull TextView headerTitle, @NonNull TextView needHelp,
                                     @NonNull ImageView removeImage1, @NonNull ImageView removeImage2,
                                     @NonNull ImageView removeImage3, @NonNull ImageView removeImage4,
                                     @NonNull ImageView removeImage5, @NonNull EditText reportDescription,
                                     @NonNull EditText reportEmail, @NonNull ImageView reportImage1,
                                     @NonNull ImageView reportImage2, @NonNull ImageView reportImage3,
                                     @NonNull ImageView reportImage4, @NonNull ImageView reportImage5,
                                     @NonNull TextView slaCopy1, @NonNull TextView slaCopy2,
                                     @NonNull TextView slaLabel, @NonNull TextView slaNote,
                                     @NonNull Button submitBugReport,
                                     @NonNull RelativeLayout submitReportLayout) {
        this.rootView = rootView;
        this.addPhoto = addPhoto;
        this.backButton = backButton;
        this.countPhoto = countPhoto;
        this.header = header;
        this.headerTitle = headerTitle;
        this.needHelp = needHelp;
        this.removeImage1 = removeImage1;
        this.removeImage2 = removeImage2;
        this.removeImage3 = removeImage3;
        this.removeImage4 = removeImage4;
        this.removeImage5 = removeImage5;
        this.reportDescription = reportDescription;
        this.reportEmail = reportEmail;
        this.reportImage1 = reportImage1;
        this.reportImage2 = reportImage2;
        this.reportImage3 = reportImage3;
        this.reportImage4 = reportImage4;
        this.reportImage5 = reportImage5;
        this.slaCopy1 = slaCopy1;
        this.slaCopy2 = slaCopy2;
        this.slaLabel = slaLabel;
        this.slaNote = slaNote;
        this.submitBugReport = submitBugReport;
        this.submitReportLayout = submitReportLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params on the XML root are ignored and the view is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding by hand keeps the return value the inflated root, which bind
        // requires; inflating with attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactUsBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out to report the ID of the missing view.
        int id;
        // id is overwritten before each lookup, so when a lookup returns null and breaks out, id
        // still names that view for the message below.
        missingId:
        {
            // Example: a layout with both add_photo and report_email missing fails at this first
            // lookup, so only add_photo is reported; the later missing ID surfaces only once this
            // one is restored.
            id = R.id.add_photo;
            RelativeLayout addPhoto = ViewBindings.findChildViewById(rootView, id);
            if (addPhoto == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.countPhoto;
            TextView countPhoto = ViewBindings.findChildViewById(rootView, id);
            if (countPhoto == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.needHelp;
            TextView needHelp = ViewBindings.findChildViewById(rootView, id);
            if (needHelp == null) {
                break missingId;
            }

            // The five remove icons are looked up before the description and email fields,
            // following the fields' declaration order rather than their pairing with the report
            // images.
            id = R.id.remove_image_1;
            ImageView removeImage1 = ViewBindings.findChildViewById(rootView, id);
            if (removeImage1 == null) {
                break missingId;
            }

            id = R.id.remove_image_2;
            ImageView removeImage2 = ViewBindings.findChildViewById(rootView, id);
            if (removeImage2 == null) {
                break missingId;
            }

            id = R.id.remove_image_3;
            ImageView removeImage3 = ViewBindings.findChildViewById(rootView, id);
            if (removeImage3 == null) {
                break missingId;
            }

            id = R.id.remove_image_4;
            ImageView removeImage4 = ViewBindings.findChildViewById(rootView, id);
            if (removeImage4 == null) {
                break missingId;
            }

            id = R.id.remove_image_5;
            ImageView removeImage5 = ViewBindings.findChildViewById(rootView, id);
            if (removeImage5 == null) {
                break missingId;
            }

            id = R.id.report_description;
            EditText reportDescription = ViewBindings.findChildViewById(rootView, id);
            if (reportDescription == null) {
                break missingId;
            }

            id = R.id.report_email;
            EditText reportEmail = ViewBindings.findChildViewById(rootView, id);
            if (reportEmail == null) {
                break missingId;
            }

            // Each of the five report image slots is required; a layout variant with fewer slots
            // cannot be bound by this class.
            id = R.id.report_image_1;
            ImageView reportImage1 = ViewBindings.findChildViewById(rootView, id);
            if (reportImage1 == null) {
                break missingId;
            }

            id = R.id.report_image_2;
            ImageView reportImage2 = ViewBindings.findChildViewById(rootView, id);
            if (reportImage2 == null) {
                break missingId;
            }

            id = R.id.report_image_3;
            ImageView reportImage3 = ViewBindings.findChildViewById(rootView, id);
            if (reportImage3 == null) {
                break missingId;
            }

            id = R.id.report_image_4;
            ImageView reportImage4 = ViewBindings.findChildViewById(rootView, id);
            if (reportImage4 == null) {
                break missingId;
            }

            id = R.id.report_image_5;
            ImageView reportImage5 = ViewBindings.findChildViewById(rootView, id);
            if (reportImage5 == null) {
                break missingId;
            }

            id = R.id.slaCopy1;
            TextView slaCopy1 = ViewBindings.findChildViewById(rootView, id);
            if (slaCopy1 == null) {
                break missingId;
            }

            id = R.id.slaCopy2;
            TextView slaCopy2 = ViewBindings.findChildViewById(rootView, id);
            if (slaCopy2 == null) {
                break missingId;
            }

            id = R.id.slaLabel;
            TextView slaLabel = ViewBindings.findChildViewById(rootView, id);
            if (slaLabel == null) {
                break missingId;
            }

            id = R.id.slaNote;
            TextView slaNote = ViewBindings.findChildViewById(rootView, id);
            if (slaNote == null) {
                break missingId;
            }

            // submit_bug_report is the last required lookup; after it only the root cast remains.
            id = R.id.submit_bug_report;
            Button submitBugReport = ViewBindings.findChildViewById(rootView, id);
            if (submitBugReport == null) {
                break missingId;
            }

            // No lookup here: the root itself serves as submitReportLayout, cast to
            // RelativeLayout, which throws ClassCastException if the layout root has a different
            // type.
            RelativeLayout submitReportLayout = (RelativeLayout) rootView;

            // The root is cast a second time for the rootView field; both casts apply to the same
            // object.
            return new ActivityContactUsBinding((RelativeLayout) rootView, addPhoto, backButton,
                    countPhoto, header, headerTitle, needHelp, removeImage1, removeImage2, removeImage3,
                    removeImage4, removeImage5, reportDescription, reportEmail, reportImage1, reportImage2,
                    reportImage3, reportImage4, reportImage5, slaCopy1, slaCopy2, slaLabel, slaNote,
                    submitBugReport, submitReportLayout);
        }
        // Only reached by a break; getResourceName converts the failed ID to its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
