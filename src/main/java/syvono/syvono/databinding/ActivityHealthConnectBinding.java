/*
 * Wraps the activity_health_connect layout, whose root must be a ConstraintLayout; no child views
 * are looked up, so the binding exposes only the root.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import syvono.syvono.R;

public final class ActivityHealthConnectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityHealthConnectBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHealthConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHealthConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off and added manually so bind receives the layout root, not the
        // parent.
        View root = inflater.inflate(R.layout.activity_health_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHealthConnectBinding bind(@NonNull View rootView) {
        // Explicit check because casting null succeeds in Java; without it, a null rootView would
        // yield a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityHealthConnectBinding((ConstraintLayout) rootView);
    }
}
