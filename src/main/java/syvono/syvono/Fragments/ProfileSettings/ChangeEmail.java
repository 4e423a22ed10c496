/*
 * Lets the user change their email from a settings screen hosted by ProfileSettings, which
 * supplies the User plus the loading and alert UI. Pressing Done on the password field calls
 * changeEmail. When online, it posts the new email and the encrypted current password to the
 * user's update-profile path through ApiConnection. The callbacks show the load screen at start,
 * and they change the shared User only when the JSON reply has code 200. The load screen is hidden
 * on every finish path, and offline nothing is sent.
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

public class ChangeEmail extends Fragment {

    /**
     * Assigned in onCreateView by casting getActivity(); attached to any other activity, the cast
     * throws ClassCastException.
     */
    ProfileSettings parentActivity;
    /**
     * The User object the activity returned; after success it is edited in place and handed back
     * through setUser.
     */
    private User user;

    private EditText editTxtEmail;
    private EditText editTxtPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentlayout_changeemail, container, false);
        parentActivity = (ProfileSettings) getActivity();
        user = parentActivity.getUser_2();
        editTxtEmail = rootView.findViewById(R.id.editTextCEEmail);
        editTxtPassword = rootView.findViewById(R.id.editTextCPPassword);

        // The current email is only a hint, so the field starts empty and is sent as typed.
        editTxtEmail.setHint(user.getEmail());

        // Done on the password field is the only trigger; returning true consumes that action, and
        // any other action returns false so the default handling runs.
        editTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    changeEmail();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    public void changeEmail() {
        // Checked first, so offline nothing is encrypted or sent.
        if (NetworkChangeReceiver.isOnline(parentActivity.getApplicationContext())) {
            String userId = Integer.toString(user.getId());
            // The numeric user id fills the path, e.g. id 42 gives users/42/update-profile.
            ApiRequest apiRequest = new ApiRequest("post", String.format("users/%s/update-profile", userId));
            try {
                ApiEncryption apiEncryption = new ApiEncryption(getActivity());
                // The current password is sent encrypted under old_password.
                String oldPassword = apiEncryption.encrypt(editTxtPassword.getText().toString());

                apiRequest.put("email", editTxtEmail.getText().toString());
                apiRequest.put("old_password", oldPassword);

                apiRequest.buildFormBody();
            } catch (Exception e) {
                // A failure while encrypting or building is toasted, and the code below still runs
                // with the request as built so far.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            ApiConnection apiConnection = new ApiConnection(new AsyncConnection() {
                @Override
                public void processStart() {
                    parentActivity.showLoadScreen();
                }

                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.w("response", jsonObject.toString());
                        // getInt and getString throw when a key is missing, which lands in the
                        // catch and shows a toast.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 200) {
                            // The email is read from the field again when the reply arrives, so it
                            // is whatever the field holds at that moment.
                            user.setEmail(editTxtEmail.getText().toString());
                            // Hands the updated User back so the activity holds the new email.
                            parentActivity.setUser(user);
                            parentActivity.showAlertDialog("Profile updated", "Email updated");
                        } else {
                            parentActivity.showAlertDialog("Unable to update profile", "Unable to change email");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // In finally so the load screen is hidden after success, rejection and
                        // parse errors alike.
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
