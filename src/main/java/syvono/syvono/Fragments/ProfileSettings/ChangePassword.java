/*
 * Lets the signed-in user change their password from a ProfileSettings screen, and pressing Done
 * on the confirm field starts changePassword. That method checks that the new and confirm entries
 * match and that the device is online. It then encrypts the new and old passwords with
 * ApiEncryption and posts them to the user's update-profile endpoint through ApiConnection. The
 * "code" in the JSON reply decides which dialog appears, and on 200 the stored "password"
 * preference is removed and all three fields are cleared. The host activity must be a
 * ProfileSettings, which supplies the user, the dialogs and the load screen.
 */
package syvono.syvono.Fragments.ProfileSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvono.syvono.Libraries.ApiConnection;
import syvono.syvono.Libraries.ApiEncryption;
import syvono.syvono.Libraries.AsyncConnection;
import syvono.syvono.Models.User;
import syvono.syvono.Objects.ApiRequest;
import syvono.syvono.Objects.NetworkChangeReceiver;
import syvono.syvono.ProfileSettings;
import syvono.syvono.R;

import org.json.JSONObject;

public class ChangePassword extends Fragment{

    private EditText
            editTextOldPassword,
            editTxtNewPassword,
            editTxtConfirmPassword;

    /**
     * Set in onCreateView and used later by the click and network callbacks, so those callbacks
     * rely on the fragment having been created first.
     */
    ProfileSettings parentActivity;
    private User user;

    /**
     * Editor for the private "syvono" preference file, kept as a field so savePreference can reuse
     * it; the only key it touches is "password".
     */
    private SharedPreferences.Editor movementPrefEditor;
    private SharedPreferences movementPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentlayout_changepassword, container, false);

        // Direct cast, so hosting this fragment in any activity other than ProfileSettings throws
        // ClassCastException here.
        parentActivity = (ProfileSettings) getActivity();
        user = parentActivity.getUser_2();

        movementPref = getActivity().getSharedPreferences("syvono", Context.MODE_PRIVATE);
        movementPrefEditor = movementPref.edit();
        movementPrefEditor.apply();

        editTextOldPassword = view.findViewById(R.id.editTextCPChangePassword);
        editTxtNewPassword = view.findViewById(R.id.editTextCPNewPassword);
        editTxtConfirmPassword = view.findViewById(R.id.editTextCPPassword);

        // Only the confirm field submits on Done; the old and new password fields have no action
        // listener.
        editTxtConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action, while any other action returns false so
                // the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    changePassword();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    public void changePassword(){
        // Exact string comparison, so a trailing space in only one field counts as a mismatch; the
        // old password is not checked here and is left to the server.
        if(!editTxtNewPassword.getText().toString().equals(editTxtConfirmPassword.getText().toString())){
            parentActivity.showAlertDialog("Change Password Failed", "Confirm password doesn't match new password");
        }else if(NetworkChangeReceiver.isOnline(parentActivity.getApplicationContext())) {
            final String userID =  Integer.toString(user.getId());

            // For example, a user id of 42 gives "users/42/update-profile".
            final String url = String.format("users/%s/update-profile", userID);

            final ApiRequest apiRequest = new ApiRequest("post", url);
            try {
                ApiEncryption apiEncryption = new ApiEncryption(getActivity());

                // Both passwords are encrypted before they are put into the form, so no plain-text
                // password is added to the request.
                final String encryptedPassword = apiEncryption.encrypt(editTxtNewPassword.getText().toString());
                final String oldPassword = apiEncryption.encrypt(editTextOldPassword.getText().toString());

                apiRequest.put("password", encryptedPassword);
                apiRequest.put("old_password", oldPassword);
                apiRequest.buildFormBody();
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            ApiConnection apiConnection = new ApiConnection(new AsyncConnection() {

                @Override
                public void processStart() {
                    // The load screen shown here is hidden in the finally block of processFinish,
                    // whatever the outcome.
                    parentActivity.showLoadScreen();
                }

                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj = new JSONObject(output);
                        Log.w("response", jsonObj.toString());
                        // The status is the "code" field in the JSON body, not the HTTP status; a
                        // missing key or a body that is not JSON throws and ends in the toast
                        // below.
                        int status = jsonObj.getInt("code");
                        jsonObj.getString("message");

                        if (status == 200) {
                            // The user object is not changed by a password update; the same
                            // instance is handed back to the activity.
                            parentActivity.setUser(user);

                            parentActivity.showAlertDialog("Profile updated","Password updated successfully");
                            savePreference();
                        } else {
                            parentActivity.showAlertDialog("Unable to update profile","Unable to change password");
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs after success, failure or a parse error, so the load screen never
                        // stays up once a reply arrives.
                        parentActivity.hideLoadScreen();
                    }
                }
            });

            apiConnection.execute(apiRequest);
        }
        else {
            NetworkChangeReceiver.showOffline(parentActivity.getApplicationContext());
        }
    }
    /**
     * commit writes the removal synchronously before the fields are blanked, so the old entries
     * cannot simply be submitted again.
     */
    private void savePreference()
    {
        movementPrefEditor.remove("password");
        movementPrefEditor.commit();

        editTextOldPassword.setText("");
        editTxtNewPassword.setText("");
        editTxtConfirmPassword.setText("");
    }
}
