/*
 * Renders a settings screen as a list with three row kinds (section headers, item rows and a
 * logout button), chosen by each SettingList's type. Tapping an item row dispatches on the row's
 * link string: it opens an activity, launches the photo picker or shows an edit dialog pre-filled
 * from the shared User. The dialog's confirm button calls callAPI, which sends the edited fields
 * to the server and, on success, writes them back into the User, the matching row's name and
 * ProfileSettings through updateUserData. The notification toggle saves to the server first and
 * only on success stores "1" or "0" locally and refreshes the Amplify analytics profile. While a
 * request runs, a progress bar is added to the dialog card, and the parentLayout and loader fields
 * hold it until hideLoadScreen removes it.
 */
package syvono.syvono.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.analytics.AnalyticsProperties;
import com.amplifyframework.analytics.pinpoint.models.AWSPinpointUserProfile;
import com.amplifyframework.core.Amplify;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvono.syvono.Chat;
import syvono.syvono.ContactUsActivity;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.MeObject;
import syvono.syvono.Models.SettingList;
import syvono.syvono.Models.User;
import syvono.syvono.PrivacyPolicyActivity;
import syvono.syvono.ProfileSettings;
import syvono.syvono.R;
import syvono.syvono.SharedPreferencesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {
    /**
     * Layout resource IDs double as view type codes, so onCreateViewHolder can inflate the
     * viewType it receives without a second lookup table.
     */
    private final int SECTION = R.layout.list_group_settings;
    private final int ITEM = R.layout.list_item_settings;
    private final int LOGOUT = R.layout.list_logout_button;

    /**
     * Besides inflating views, this must be a ProfileSettings instance, because the logout
     * confirmation casts it to call checkLogout.
     */
    private final Context context;
    /**
     * Rows are renamed in place by updateUserData, so the caller's list reflects edited values
     * after a successful save.
     */
    private ArrayList<SettingList> list;
    /**
     * Shared with ProfileSettings; edits mutate this object and it is handed back through setUser
     * after each successful update.
     */
    private User user;
    private ProfileSettings profileSettings;
    
    // Launcher for the photo picker
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;


    /**
     * Stores the references as given; the list, user and launcher are used directly rather than
     * copied, and the launcher may be null.
     */
    public SettingsAdapter(ArrayList<SettingList> list, Context context, User user, ProfileSettings profileSettings, ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher) {
        this.list = list;
        this.context = context;
        this.user = user;
        this.profileSettings = profileSettings;
        this.pickMediaLauncher = pickMediaLauncher;
    }

@Override
    public int getItemViewType(int position) {
        // SettingList type 0 maps to a section header, 1 to an item row and 2 to the logout row;
        // any other type yields -1.
        switch (list.get(position).getType()) {
            case 0:
                return SECTION;
            case 1:
                return ITEM;
            case 2:
                return LOGOUT;
            default:
                return -1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the view type is passed
        // on so the holder looks up only the views its layout has.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SettingList setting = list.get(position);
        if (holder.getItemViewType() == ITEM) {
            holder.nameSetting.setText(setting.getName());
            // With a null resource type, getIdentifier needs the stored string to carry its type,
            // such as "drawable/name", and returns 0 when nothing matches.
            int image = context.getResources().getIdentifier(setting.getImage(), null, context.getPackageName());
            int arrow = context.getResources().getIdentifier(setting.getRightIcon(), null, context.getPackageName());

            holder.iconSetting.setImageDrawable(ContextCompat.getDrawable(context, image));
            holder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, arrow));

            // Toggle rows swap the chevron for the switch; both visibilities are set explicitly
            // because recycled holders may come from a row of the other kind.
            if (setting.isHasToggle()) {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.toggleSwitch.setVisibility(View.VISIBLE);

                String storedValue = SharedPreferencesManager.getInstance(context).readNotificationStatus();
                boolean initialState;

                // A stored "1" means on and any other stored text means off; a value never written
                // (null) defaults the switch to on.
                if (storedValue != null) {
                    initialState = storedValue.equals("1");
                    holder.toggleSwitch.setChecked(initialState);
                    updateSwitchColor(holder.toggleSwitch, initialState);
                } else {
                    initialState = true;
                    holder.toggleSwitch.setChecked(true);
                    updateSwitchColor(holder.toggleSwitch, true);
                }

                // Each change goes to the server before anything is stored locally, so the saved
                // preference changes only after the server accepts it.
                holder.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // A non-null tag is only present while the failure branch below is setting the
                    // switch back, so that programmatic change is ignored.
                    if (buttonView.getTag() != null) {
                        return;
                    }
                    saveSettings(isChecked, success -> {
                        if (success) {
                            if (isChecked) {
                                // Both branches write the same preference and analytics flag, "1"
                                // or "0", so the local value and the analytics profile agree after
                                // a successful save.
                                callUpdateS3Notification("1");
                                SharedPreferencesManager.getInstance(context).writeNotificationStatus("1");
                                Toast.makeText(context, "Notifications enabled", Toast.LENGTH_SHORT).show();
                            } else {
                                SharedPreferencesManager.getInstance(context).writeNotificationStatus("0");
                                callUpdateS3Notification("0");
                                Toast.makeText(context, "Notifications disabled", Toast.LENGTH_SHORT).show();
                            }

                            // The tint lists are keyed on the checked state, so installing them
                            // again keeps the colours following the switch's position.
                            updateSwitchColor(holder.toggleSwitch, isChecked);
                        } else {
                            // The tag marks the switch while it is set back, so this listener
                            // ignores the change and sends no second request to the server.
                            buttonView.setTag(Boolean.TRUE);
                            // Restores the position the switch had before the user's tap, since
                            // the server did not accept the change.
                            buttonView.setChecked(!isChecked);
                            buttonView.setTag(null);
                            Toast.makeText(context, "Failed to update settings", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            } else {
                holder.toggleSwitch.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }


            // The link string also becomes the item key that showEditDialog, callAPI and
            // updateUserData switch on, so it must match their case labels exactly.
            // "notifications" does nothing here because its switch handles the change, and unknown
            // links show a toast.
            holder.settingItem.setOnClickListener(v -> {
                switch (setting.getLink()) {
                    case "photo":
                        showEditPhoto();
                        break;
                    case "name":
                        showEditName(setting.getLink());
                        break;
                    case "contact":
                        Intent intent = new Intent(context, ContactUsActivity.class);
                        context.startActivity(intent);
                        break;
                    case "privacy policy":
                        Intent intent2 = new Intent(context, PrivacyPolicyActivity.class);
                        intent2.putExtra("page_type", "privacy-policy");
                        context.startActivity(intent2);
                        break;
                    case "email address":
                        showEditEmail(setting.getLink());
                        break;
                    case "mobile number":
                        showEditMobileNumber(setting.getLink());
                        break;
                    case "password":
                        showEditPassword(setting.getLink());
                        break;
                    case "steps":
                        showEditSteps(setting.getLink());
                        break;
                    case "chat":
                        Intent chat = new Intent(context, Chat.class);
                        chat.putExtra("user", user);
                        context.startActivity(chat);
                        // Passing 0 for both animations starts the chat screen with no transition.
                        profileSettings.overridePendingTransition(0, 0);
                        break;
                    case "notifications":
                        break;
                    default:
                        Toast.makeText(context, "Invalid Menu Options", Toast.LENGTH_LONG).show();
                }
            });
        } else if (holder.getItemViewType() == SECTION) {
            holder.sectionTextView.setText(setting.getName());
        } else if (holder.getItemViewType() == LOGOUT) {
            holder.nameSetting.setText(setting.getName());

            // The logout row accepts only the "logout" link and asks for confirmation before
            // logging out.
            holder.settingItem.setOnClickListener(v -> {
                System.out.println(setting.getLink());
                switch (setting.getLink()) {
                    case "logout":
                        showConfirmationDialog();
                        break;
                    default:
                        Toast.makeText(context, "Invalid Menu Options", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Does nothing unless at least one Analytics plugin is registered and a user is loaded.
     * Otherwise it identifies the user by their numeric id as text, with a profile carrying the
     * full name, email, practice, step goal and the notification flag as custom properties.
     */
    private void callUpdateS3Notification(String notificationValue) {
        if (Amplify.Analytics.getPlugins().isEmpty() == false && user != null) {
            AnalyticsProperties properties = AnalyticsProperties.builder()
                    .add("practice", user.getPractice())
                    .add("step_goals", user.getSteps())
                    .add("daily_notification", notificationValue)
                    .build();

            AWSPinpointUserProfile customProfile = AWSPinpointUserProfile.builder()
                    .name(user.getFirstName()+" "+user.getLastName())
                    .email(user.getEmail())
                    .customProperties(properties) // Attach custom key-value pairs
                    .build();


            Amplify.Analytics.identifyUser(String.valueOf(user.getId()), customProfile);
            Log.i("MyAmplifyApp", "Analytics plugin is available.");

        }
    }

    /**
     * Reports the outcome of a settings save; the toggle listener decides between keeping and
     * reverting the switch from this single boolean.
     */
    public interface SettingsCallback {
        void onSaveSuccess(boolean isSuccess);
    }


    /**
     * Posts a one-element list of key/value maps. For example, switching off sends
     * [{"key":"daily_notification","value":false}]. The server gets a boolean here, while local
     * storage and analytics use "1" or "0".
     */
    private void saveSettings(Boolean isPositive, SettingsCallback callback) {
        RetrofitClient retrofitClient = new RetrofitClient(context.getApplicationContext());

        Map<String, Object> settingMap = new HashMap<>();
        settingMap.put("key", "daily_notification");  // Fixed key
        settingMap.put("value", isPositive);  // Dynamic value (true/false)

        List<Map<String, Object>> threshold = new ArrayList<>();
        threshold.add(settingMap);

        retrofitClient.me().settings(threshold).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // isSuccessful is true only for HTTP 2xx, so any other status is reported the same
                // way as a network failure.
                callback.onSaveSuccess(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network errors and request exceptions also report false, which makes the
                // listener revert the switch.
                callback.onSaveSuccess(false);  // Notify failure
            }
        });
    }

    /**
     * Each list has two state specs, checked and not checked, and the first spec that matches the
     * switch's current state picks the colour: a white thumb on a blue track when on, and the
     * disabled colours when off.
     */
    private void updateSwitchColor(SwitchCompat toggleSwitch, boolean isChecked) {
        ColorStateList thumbColor = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},  // Checked state
                        new int[]{-android.R.attr.state_checked}  // Unchecked state
                },
                new int[]{
                        ContextCompat.getColor(context, R.color.white),  // Active color
                        ContextCompat.getColor(context, R.color.switch_thumb_disabled)  // Inactive color
                }
        );

        ColorStateList trackColor = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},  // Checked state
                        new int[]{-android.R.attr.state_checked}  // Unchecked state
                },
                new int[]{
                        ContextCompat.getColor(context, R.color.global_color_blue),  // Active track color
                        ContextCompat.getColor(context, R.color.switch_track_disabled)  // Inactive track color
                }
        );

        // Set the tint colors
        toggleSwitch.setThumbTintList(thumbColor);
        toggleSwitch.setTrackTintList(trackColor);
    }

    /**
     * Uses the same window setup as the edit dialogs: full width, natural height and a transparent
     * window background so the layout's own shape shows.
     */
    private void showConfirmationDialog() {
        // Inflate the dialog layout
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);

        // Create the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Full width
                    ViewGroup.LayoutParams.WRAP_CONTENT // Auto height
            );
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Find buttons in dialog
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        // Set Cancel button behavior
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        // Set Confirm button behavior
        confirmButton.setOnClickListener(v -> {
            // The dialog is closed before checkLogout runs, so it is not left attached to a screen
            // that logout may replace.
            dialog.dismiss(); // Close dialog first
            ((ProfileSettings) context).checkLogout();
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * Restricts the picker to images; the chosen media is delivered to the callback registered
     * with the launcher, not to this adapter.
     */
    private void showEditPhoto() {
        Log.d("SettingsAdapter", "showEditPhoto() called.");
        // A null launcher shows an error toast instead of crashing, since the constructor accepts
        // whatever it is given.
        if (pickMediaLauncher != null) {
            // Launch the "Photo Picker"
            pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            // Log an error if ProfileSettings passed a null launcher
            Log.e("SettingsAdapter", "ERROR: pickMediaLauncher is NULL. It was not passed correctly from ProfileSettings.");
            Toast.makeText(context, "Error: Photo Picker is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showEditName(String name) {
        // Values and view IDs are paired by index in showEditDialog, so the first name must come
        // first here just as its field ID does below.
        List<String> newValue = new ArrayList<>();
        newValue.add(user.getFirstName());
        newValue.add(user.getLastName());

        List<Integer> views = new ArrayList<>();
        views.add(R.id.editTextCPFirstname);
        views.add(R.id.editTextCPLastname);
        showEditDialog(name, newValue, views, R.layout.edit_name);
    }

    private void showEditEmail(String email) {
        List<String> newValue = new ArrayList<>();
        newValue.add(user.getEmail());

        List<Integer> views = new ArrayList<>();
        views.add(R.id.editTextCEEmail);
        showEditDialog(email, newValue, views, R.layout.edit_email);
    }

    private void showEditMobileNumber(String mobile_number) {
        List<String> newValue = new ArrayList<>();
        // May hold an international number with a leading plus; showEditDialog splits it into the
        // country picker and the national digits.
        newValue.add(user.getMobile());

        List<Integer> views = new ArrayList<>();
        views.add(R.id.editTextCEMobile);
        showEditDialog(mobile_number, newValue, views, R.layout.edit_mobile);
    }


    private void showEditPassword(String name) {
        List<Integer> views = new ArrayList<>();
        views.add(R.id.editTextCPChangePassword);
        views.add(R.id.editTextCPNewPassword);
        views.add(R.id.editTextCPPassword);

        // A null value list leaves all three password fields empty; showEditDialog's guard skips
        // filling when the list is null.
        showEditDialog(name, null, views, R.layout.edit_password);
    }

    private void showEditSteps(String name) {
        List<String> newValue = new ArrayList<>();
        newValue.add(user.getSteps());

        List<Integer> views = new ArrayList<>();
        views.add(R.id.editTextCESteps);

        showEditDialog(name, newValue, views, R.layout.edit_step_goal);
    }

    /**
     * Inflates the given layout, fills each view in viewItems from the value at the same index and
     * wires cancel to close. Confirm hands the dialog to callAPI, which dismisses it only after a
     * successful update, so a rejected edit stays open for correction.
     */
    private void showEditDialog(String name, List<String> newValue, List<Integer> viewItems, int layout) {
        // Inflate the custom dialog layout
        View dialogView = LayoutInflater.from(context).inflate(layout, null);

        // Create the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Full width
                    ViewGroup.LayoutParams.WRAP_CONTENT // Auto height
            );
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Find buttons in dialog
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        for (int i = 0; i < viewItems.size(); i++) {


            // The mobile branch reads newValue without the null and size guard used below, so it
            // relies on showEditMobileNumber supplying one value per view.
            if (name.equals("mobile number")) {
                String value = newValue.get(i);

                // The literal text "null" is treated as no number, so the field and picker keep
                // their defaults.
                if (!value.equals("null")) {

                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    String numberString = value;
                    String countryCode = "";

                    try {
                        // With an empty region, parsing succeeds only for numbers written with a
                        // leading plus and country code. For example, "+447700900123" sets the
                        // picker to 44 and shows 7700900123; a number without a plus throws, is
                        // only printed, and the raw value is shown unchanged.
                        Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(numberString, countryCode);
                        int countryCodeInt = phoneNumber.getCountryCode();

                        // Get the CountryCodePicker view
                        CountryCodePicker countryCodePicker = dialogView.findViewById(R.id.ccp);
                        countryCodePicker.setCountryForPhoneCode(countryCodeInt); // Set the selected country code
                        value = String.valueOf(phoneNumber.getNationalNumber());
                    } catch (NumberParseException e) {
                        System.out.println(e.getMessage());

                    }
                    TextView editText = dialogView.findViewById(viewItems.get(i));
                    editText.setText(value);
                }

            } else {
                TextView editText = dialogView.findViewById(viewItems.get(i));

                // Lists shorter than the view list, or none at all, leave the remaining fields
                // blank.
                if (newValue != null && i < newValue.size()) {
                    editText.setText(newValue.get(i));
                }
            }
        }

        // Set Cancel button behavior
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        // Set Confirm button behavior
        confirmButton.setOnClickListener(v -> {
            // Confirm does not dismiss the dialog here; callAPI closes it only when the server
            // accepts the change.
            callAPI(dialog, dialogView, name);
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * Shows the loader, then reads the dialog's fields into a map keyed by the server's field
     * names for the given item. It also picks the text view whose text updateUserData later copies
     * into the User. Each case must assign textViewToUpdate, because the anonymous callback reads
     * it after the switch.
     */
    public void callAPI(AlertDialog dialog, View view, String item) {
        CardView cardView = view.findViewById(R.id.cardView);
        showLoadScreen(cardView);
        Map<String, String> newValue = new HashMap<>();

        TextView textViewToUpdate;
        // This lookup yields a picker only in the mobile layout; the other cases never use it.
        CountryCodePicker countryCodePicker = view.findViewById(R.id.ccp);

        switch (item) {
            case "mobile number":
                textViewToUpdate = view.findViewById(R.id.editTextCEMobile);
                String mobile_number = textViewToUpdate.getText().toString().trim();  // Trim to remove spaces

                // Append country code only if the number is not empty
                if (!mobile_number.isEmpty()) {
                    // The picker's code is prefixed to the typed digits: "+44" and "7700900123"
                    // become "+447700900123". An empty field adds nothing, so the request carries
                    // no mobile key.
                    mobile_number = countryCodePicker.getSelectedCountryCodeWithPlus() + mobile_number;
                    newValue.put("mobile", mobile_number);
                }
                break;

            case "name":
                TextView textViewFirstName = view.findViewById(R.id.editTextCPFirstname);
                newValue.put("first_name", textViewFirstName.getText().toString());

                TextView textViewLastName = view.findViewById(R.id.editTextCPLastname);
                newValue.put("last_name", textViewLastName.getText().toString());

                // The last-name view is only a placeholder here; updateUserData rebuilds the full
                // name from both fields.
                textViewToUpdate = textViewLastName;
                break;
            case "steps":
                textViewToUpdate = view.findViewById(R.id.editTextCESteps);
                newValue.put("step_goals", textViewToUpdate.getText().toString());
                break;
            case "email address":
                textViewToUpdate = view.findViewById(R.id.editTextCEEmail);
                newValue.put("email", textViewToUpdate.getText().toString());
                break;
            case "password":
                // Three fields map to current_password, password and password_confirmation, taken
                // from the CPPassword, CPNewPassword and CPChangePassword views respectively.
                TextView textViewCurrentPassword = view.findViewById(R.id.editTextCPPassword);
                newValue.put("current_password", textViewCurrentPassword.getText().toString());

                TextView textViewPassword = view.findViewById(R.id.editTextCPNewPassword);
                newValue.put("password", textViewPassword.getText().toString());
                textViewToUpdate = view.findViewById(R.id.editTextCPChangePassword);

                newValue.put("password_confirmation", textViewToUpdate.getText().toString());
                break;
            default:
                // Hides the loader that was already shown, then returns so that textViewToUpdate
                // is definitely assigned on every path that reaches the request.
                Toast.makeText(context, "Invalid Function Call", Toast.LENGTH_LONG).show();
                hideLoadScreen();
                return;
        }
        // The anonymous Callback can only capture effectively final locals, hence this copy of the
        // variable assigned in several branches.
        TextView finalTextViewToUpdate = textViewToUpdate;
        try {
            new RetrofitClient(this.context).me().update(newValue).enqueue(new Callback<MeObject>() {
                @Override
                public void onResponse(Call<MeObject> call, Response<MeObject> response) {
                    // Local data is updated only after a 2xx response, so a rejected edit leaves
                    // the User and the list unchanged.
                    if (response.isSuccessful()) {
                        updateUserData(item, view, finalTextViewToUpdate);
                        // Rebinds every row so the renamed row shows its new value.
                        notifyDataSetChanged();
                        Toast.makeText(context, item + " successfully updated", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        // On error the dialog stays open with the typed values, and the only
                        // feedback is the toast that handleErrorResponse may show.
                        handleErrorResponse(response);
                    }

                    // Runs after both the success and error branches so the loader never outlives
                    // the response.
                    hideLoadScreen();
                }

                @Override
                public void onFailure(Call<MeObject> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    hideLoadScreen();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call, before any callback
            // could remove the loader.
            hideLoadScreen();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the accepted value into the User, then renames the first row whose link equals the
     * field so that the row shows the value instead of a label. For names, the first name "Jo" and
     * last name "Bell" are stored separately and the row reads "Jo Bell". If no row's link
     * matches, nothing in the list is renamed.
     */
    private void updateUserData(String field, View view, TextView textView) {
        String changedValue = textView.getText().toString();
        CountryCodePicker countryCodePicker = view.findViewById(R.id.ccp);


        switch (field) {
            case "mobile number":
                // Stores the number in the same plus-prefixed form sent to the server, while an
                // empty field is stored as empty text.
                if (!changedValue.equals("")) {
                    changedValue = countryCodePicker.getSelectedCountryCodeWithPlus() + changedValue;
                }
                this.user.setMobile(changedValue);
                break;
            case "name":
                TextView textViewFirstName = view.findViewById(R.id.editTextCPFirstname);
                TextView textViewLastName = view.findViewById(R.id.editTextCPLastname);

                this.user.setFirstName(textViewFirstName.getText().toString());
                this.user.setLastName(textViewLastName.getText().toString());

                changedValue = textViewFirstName.getText().toString() + " " + textViewLastName.getText().toString();
                break;
            case "steps":
                this.user.setSteps(changedValue);
                break;
            case "email address":
                this.user.setEmail(changedValue);
                break;
            case "password":
                // Returning early also skips setUser, which is not needed since nothing on the
                // User changed.
                return; // password is not kept in the local user or list
        }

        // Stops at the first match, so duplicate links would rename only the earliest row.
        for (SettingList setting : list) {
            if (field.equals(setting.getLink())) {
                setting.setName(changedValue);
                break;
            }
        }

        // Hands the same, now mutated User object back to the screen so its copy matches what the
        // server accepted.
        profileSettings.setUser(this.user);
    }

    private void handleErrorResponse(Response<MeObject> response) {
        JsonObject jsonObject = null;

        // Only HTTP 422 produces a message; other error statuses end silently apart from hiding
        // the loader.
        if (response.code() == 422) {
            JsonParser parser = new JsonParser();
            try {
                // The error body can be read only once, so it is parsed straight from the stream;
                // a read failure leaves jsonObject null and shows the exception instead.
                jsonObject = (JsonObject) parser.parse(response.errorBody().string());
            } catch (IOException e) {
                Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            if (jsonObject != null) {
                // toString on a JSON element includes its quotes and brackets, so the toast shows
                // raw JSON text; a missing "errors" key falls through to the message.
                if (jsonObject.has("errors") && !jsonObject.get("errors").toString().equals("")) {
                    Toast.makeText(this.context, jsonObject.get("errors").toString(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.context, jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only one loader is tracked: these fields hold the one from the most recent showLoadScreen
     * call, and hideLoadScreen removes exactly that one.
     */
    private FrameLayout parentLayout;
    private ProgressBar loader;

    private void showLoadScreen(CardView cardView) {
        // Each edit layout must place a FrameLayout as the card's first child, otherwise this cast
        // fails.
        parentLayout = (FrameLayout) cardView.getChildAt(0);

        // Create a progress bar
        loader = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        // The sizes are raw pixels, so the loader looks smaller on denser screens.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                200,
                200
        );
        layoutParams.gravity = Gravity.CENTER;  // Center the loader in the card view
        loader.setLayoutParams(layoutParams);    // Set the layout parameters

        loader.setIndeterminate(true);  // Show an indeterminate loader
        loader.setVisibility(ProgressBar.VISIBLE);

        // Add the ProgressBar to the FrameLayout inside the CardView
        parentLayout.addView(loader);
    }

    /**
     * The null check covers a hide that comes before any show, when parentLayout has never been
     * set.
     */
    private void hideLoadScreen() {
        // Remove the loader from the layout
        if (parentLayout != null) {
            parentLayout.removeView(loader);  // Remove the ProgressBar
        }
    }

    /**
     * Looks up only the views present in its layout, so fields for the other row kinds stay null
     * and onBindViewHolder must check the view type before touching them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameSetting, sectionTextView;
        public ImageView iconSetting;
        public ImageView arrowIcon;
        public RelativeLayout settingItem;
        public SwitchCompat toggleSwitch;
        int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            // Item rows use all five views; logout rows use only the name and the clickable
            // container; every other type is treated as a section header.
            if (viewType == ITEM) {
                nameSetting = itemView.findViewById(R.id.settingsName);
                iconSetting = itemView.findViewById(R.id.settingsIcon);
                settingItem = itemView.findViewById(R.id.settingItem);
                toggleSwitch = itemView.findViewById(R.id.toggleSwitch);
                arrowIcon = itemView.findViewById(R.id.settingsChevronRight);
            } else if (viewType == LOGOUT) {
                settingItem = itemView.findViewById(R.id.settingItem);
                nameSetting = itemView.findViewById(R.id.settingsName);
            } else {
                sectionTextView = itemView.findViewById(R.id.settingHeader);
            }
        }
    }
}
