/*
 * Lets the user change their first and last name from a settings screen hosted by ProfileSettings,
 * which supplies the User and the loading and alert UI. Pressing Done on the password field calls
 * changeName. When online, it fills any empty name field from the stored name and posts both names
 * with the encrypted current password to the user's update-profile path. A reply with code 200
 * writes the exact names that were sent into the shared User and hands it back to the activity.
 * Every finish hides the load screen, and offline only a notice appears.
 */
package syvono.syvono.Fragments.ProfileSettings;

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

public class ChangeName extends Fragment {

    /**
     * Cast from getActivity() in onCreateView, so the host must be ProfileSettings.
     */
    ProfileSettings parentActivity;
    /**
     * The activity's User, changed in place after a successful reply.
     */
    private User user;

    private EditText editTxtFirstName;
    private EditText editTxtLastName;
    private EditText editTxtPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentlayout_changename, container, false);
        parentActivity = (ProfileSettings) getActivity();
        user = parentActivity.getUser_2();
        editTxtFirstName = rootView.findViewById(R.id.editTextCPFirstname);
        editTxtLastName = rootView.findViewById(R.id.editTextCPLastname);
        editTxtPassword = rootView.findViewById(R.id.editTextCPPassword);

        // The existing names appear only as hints, so if a field is left untouched its existing
        // name is sent.
        editTxtFirstName.setHint(user.getFirstName());
        editTxtLastName.setHint(user.getLastName());

        // Done on the password field starts the update and consumes the action; other actions
        // return false.
        editTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    changeName();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    public void changeName() {
        // Checked first, so offline nothing is read from the fields or sent.
        if (NetworkChangeReceiver.isOnline(parentActivity.getApplicationContext())) {
            String userId = Integer.toString(user.getId());
            // An empty field falls back to the stored name, e.g. a blank first field and a typed
            // last name send the stored first name with the new last name.
            final String firstName = editTxtFirstName.getText().toString().isEmpty() ? user.getFirstName() : editTxtFirstName.getText().toString();
            final String lastName = editTxtLastName.getText().toString().isEmpty() ? user.getLastName() : editTxtLastName.getText().toString();
            // For user id 42 the path is users/42/update-profile.
            ApiRequest apiRequest = new ApiRequest("post", String.format("users/%s/update-profile", userId));
            try {
                ApiEncryption apiEncryption = new ApiEncryption(getActivity());
                // The current password is sent in encrypted form under old_password.
                String oldPassword = apiEncryption.encrypt(editTxtPassword.getText().toString());

                apiRequest.put("first_name", firstName);
                apiRequest.put("last_name", lastName);
                apiRequest.put("old_password", oldPassword);

                apiRequest.buildFormBody();
            } catch (Exception e) {
                // A failure while encrypting or building is toasted, and the code below still
                // executes the request.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            ApiConnection apiConnection = new ApiConnection(new AsyncConnection() {
                @Override
                public void processStart() {
                    // Shows the load screen before the request runs.
                    parentActivity.showLoadScreen();
                }

                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.w("response", jsonObject.toString());
                        // A missing code or message key throws here, which is caught and toasted.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 200) {
                            // Uses the final values captured before sending, so the User gets
                            // exactly the names posted even if the fields changed meanwhile.
                            user.setFirstName(firstName);
                            user.setLastName(lastName);
                            parentActivity.setUser(user);
                            parentActivity.showAlertDialog("Profile updated", "Profile updated");
                        } else {
                            parentActivity.showAlertDialog("Unable to update profile", "Unable to change first name and last name");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // In finally, so the load screen is hidden whether the update succeeds, is
                        // rejected or fails to parse.
                        parentActivity.hideLoadScreen();
                    }
                }
            });
            apiConnection.execute(apiRequest);
        } else {
            NetworkChangeReceiver.showOffline(parentActivity.getApplicationContext());
        }
    }
}
