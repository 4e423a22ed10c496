/*
 * Lets the user change their mobile number from a settings screen hosted by ProfileSettings, which
 * supplies the User and the loading and alert UI. Pressing Done on the password field calls
 * changeMobile. When online, it posts the typed number and the encrypted current password to the
 * user's update-profile path. ApiConnection reports start and finish through AsyncConnection. Only
 * a reply with code 200 stores the number in the shared User and passes it back to the activity,
 * and offline a notice is shown instead.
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

public class ChangeMobile extends Fragment {

    /**
     * Taken from getActivity() by cast, so this fragment assumes a ProfileSettings host.
     */
    ProfileSettings parentActivity;
    private User user;
    private EditText editTxtMobile;
    private EditText editTxtPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentlayout_changemobile, container, false);
        parentActivity = (ProfileSettings) getActivity();
        // The activity's User; it is mutated after a successful update and returned through
        // setUser.
        user = parentActivity.getUser_2();
        editTxtMobile = view.findViewById(R.id.editTextCEMobile);
        editTxtPassword = view.findViewById(R.id.editTextCPPassword);
        // A stored mobile of the text "null" means none is set, so the hint falls back to
        // "Mobile"; a Java null here would throw on equals.
        String mobile = user.getMobile();
        if (mobile.equals("null"))
            mobile = "Mobile";
        editTxtMobile.setHint(mobile);

        // Returning true on Done consumes the action; other actions return false and keep their
        // default behaviour.
        editTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    changeMobile();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    public void changeMobile() {
        // Checked before building the request, so offline nothing is encrypted or posted.
        if (NetworkChangeReceiver.isOnline(parentActivity.getApplicationContext())) {
            String userId = Integer.toString(user.getId());
            // For user id 7 the path is users/7/update-profile.
            ApiRequest apiRequest = new ApiRequest("post", String.format("users/%s/update-profile", userId));
            try {
                ApiEncryption apiEncryption = new ApiEncryption(getActivity());
                // The current password goes out encrypted, under the old_password key.
                String oldPassword = apiEncryption.encrypt(editTxtPassword.getText().toString());

                apiRequest.put("mobile", editTxtMobile.getText().toString());
                apiRequest.put("old_password", oldPassword);

                apiRequest.buildFormBody();
            } catch (Exception e) {
                // Errors from encryption or building are toasted, and the request below is still
                // executed.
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
                        // A reply that isn't JSON, or lacks code or message, throws here and is
                        // toasted by the catch.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 200) {
                            // Reads the field again at reply time and stores that text as the new
                            // mobile.
                            user.setMobile(editTxtMobile.getText().toString());
                            parentActivity.setUser(user);
                            parentActivity.showAlertDialog("Profile updated", "Profile updated");
                        } else {
                            parentActivity.showAlertDialog("Unable to update profile", "Unable to change mobile number");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs after every outcome, so the load screen never stays up after a
                        // reply.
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
