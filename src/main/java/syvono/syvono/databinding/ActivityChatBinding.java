/*
 * Binds the views of the activity_chat layout, whose RelativeLayout root holds eleven required
 * child views, among them a list, a text input, a send image, a status dot and text, and a bottom
 * navigation bar. inflate creates the layout and passes its root to bind. bind looks up each child
 * by ID in a fixed order and fails with a NullPointerException naming the first ID it cannot find.
 * The resulting holder exposes every view as a final field, so callers reach the views without
 * their own lookups.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import syvono.syvono.R;

public final class ActivityChatBinding implements ViewBinding {
    /**
     * The layout's root; getRoot returns it, and chatLayout refers to the same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigator;

    @NonNull
    public final LinearLayout chatInputLayout;

    @NonNull
    public final RelativeLayout chatLayout;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ListView messageList;

    @NonNull
    public final EditText newMessage;

    @NonNull
    public final LinearLayout pubnubStatusWrap;

    @NonNull
    public final ImageView sendButton;

    /**
     * Typed as plain View, so any view class carrying this ID in the layout satisfies the lookup.
     */
    @NonNull
    public final View statusDot;

    @NonNull
    public final TextView statusText;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private ActivityChatBinding(@NonNull RelativeLayout rootView,
                                @NonNull BottomNavigationView bottomNavigator,
                                @NonNull LinearLayout chatInputLayout,
                                @NonNull RelativeLayout chatLayout,
                                @NonNull LinearLayout contentContainer,
                                @NonNull RelativeLayout header, @NonNull TextView headerTitle,
                                @NonNull ListView messageList, @NonNull EditText newMessage,
                                @NonNull LinearLayout pubnubStatusWrap, @NonNull ImageView sendButton,
                                @NonNull View statusDot, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.bottomNavigator = bottomNavigator;
        this.chatInputLayout = chatInputLayout;
        this.chatLayout = chatLayout;
        this.contentContainer = contentContainer;
        this.header = header;
        this.headerTitle = headerTitle;
        this.messageList = messageList;
        this.newMessage = newMessage;
        this.pubnubStatusWrap = pubnubStatusWrap;
        this.sendButton = sendButton;
        this.statusDot = statusDot;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout params from XML are not applied and the view is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so that inflate returns the inflated root itself, not
        // the parent, before bind sees it.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out to report the ID of the missing view.
        int id;
        // Lookups follow the fields' declaration order, and id is reassigned before each one, so a
        // break leaves it holding the ID that was not found.
        missingId:
        {
            id = R.id.bottom_navigator;
            BottomNavigationView bottomNavigator = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigator == null) {
                break missingId;
            }

            id = R.id.chatInputLayout;
            LinearLayout chatInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatInputLayout == null) {
                break missingId;
            }

            // chatLayout is not looked up: it is the root itself, cast to RelativeLayout. This
            // step cannot report a missing ID, but a root of another type throws
            // ClassCastException.
            RelativeLayout chatLayout = (RelativeLayout) rootView;

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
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

            // The list and input views are required like the others; a missing one fails the whole
            // bind rather than leaving a null field.
            id = R.id.message_list;
            ListView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }

            id = R.id.new_message;
            EditText newMessage = ViewBindings.findChildViewById(rootView, id);
            if (newMessage == null) {
                break missingId;
            }

            id = R.id.pubnubStatusWrap;
            LinearLayout pubnubStatusWrap = ViewBindings.findChildViewById(rootView, id);
            if (pubnubStatusWrap == null) {
                break missingId;
            }

            id = R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.statusDot;
            View statusDot = ViewBindings.findChildViewById(rootView, id);
            if (statusDot == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Reaching here means all eleven lookups found a view; rootView is cast again for the
            // root field.
            return new ActivityChatBinding((RelativeLayout) rootView, bottomNavigator, chatInputLayout,
                    chatLayout, contentContainer, header, headerTitle, messageList, newMessage,
                    pubnubStatusWrap, sendButton, statusDot, statusText);
        }
        // getResourceName turns the numeric ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
