/*
 * Binds the activity_insurance_form layout, whose CoordinatorLayout root contains a back button
 * row, an app bar, a loading ViewStub and a FrameLayout container. bind looks up the four child
 * IDs in order and throws a NullPointerException naming the first missing one. mainLayout is the
 * root itself.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import syvono.syvono.R;

public final class ActivityInsuranceFormBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout backButton;

    @NonNull
    public final AppBarLayout headerChat;

    /**
     * Holds the ViewStub itself; once the stub is inflated it is removed from the hierarchy, so
     * this field keeps pointing at the stub, not the inflated content.
     */
    @NonNull
    public final ViewStub loadingStub;

    @NonNull
    public final CoordinatorLayout mainLayout;

    @NonNull
    public final FrameLayout webviewContainer;

    /**
     * Private; only bind calls it, passing rootView and mainLayout as the same CoordinatorLayout.
     */
    private ActivityInsuranceFormBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull LinearLayout backButton,
                                         @NonNull AppBarLayout headerChat,
                                         @NonNull ViewStub loadingStub,
                                         @NonNull CoordinatorLayout mainLayout,
                                         @NonNull FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.headerChat = headerChat;
        this.loadingStub = loadingStub;
        this.mainLayout = mainLayout;
        this.webviewContainer = webviewContainer;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInsuranceFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInsuranceFormBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false and done by hand so that the inflated root, not the parent, reaches
        // bind.
        View root = inflater.inflate(R.layout.activity_insurance_form, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInsuranceFormBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out to report the ID of the missing view.
        int id;
        // id tracks the ID being looked up so the code after the block can name the one that
        // failed.
        missingId:
        {
            id = R.id.backButton;
            LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.headerChat;
            AppBarLayout headerChat = ViewBindings.findChildViewById(rootView, id);
            if (headerChat == null) {
                break missingId;
            }

            id = R.id.loading_stub;
            ViewStub loadingStub = ViewBindings.findChildViewById(rootView, id);
            if (loadingStub == null) {
                break missingId;
            }

            // mainLayout needs no lookup: it is the root cast to CoordinatorLayout, which throws
            // ClassCastException if the layout root is another type.
            CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

            id = R.id.webview_container;
            FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }

            return new ActivityInsuranceFormBinding((CoordinatorLayout) rootView, backButton, headerChat,
                    loadingStub, mainLayout, webviewContainer);
        }
        // Reached only through a break; the resource name, such as the full name of
        // webview_container, replaces the bare integer in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
