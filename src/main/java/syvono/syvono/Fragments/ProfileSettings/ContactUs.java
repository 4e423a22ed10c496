/*
 * Sends a support message from the signed-in user, and pressing Done in the message field calls
 * sendMessage. It builds a footer with the user's name and email, the app version, the device
 * model and the OS release, and appends it to the message. After a connectivity check it posts
 * user_id, topic and message to the support endpoint through ApiConnection. A reply code of 204 is
 * reported as success and any other code as failure. The host ProfileSettings activity supplies
 * the user, the dialogs and the load screen.
 */
package syvono.syvono.Fragments.ProfileSettings;

import android.os.Build;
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
import syvono.syvono.Libraries.AsyncConnection;
import syvono.syvono.Models.User;
import syvono.syvono.Objects.ApiRequest;
import syvono.syvono.Objects.NetworkChangeReceiver;
import syvono.syvono.ProfileSettings;
import syvono.syvono.R;

import org.json.JSONObject;

public class ContactUs extends Fragment {

    private EditText
            txtTopic,
            txtMessage;

    ProfileSettings parentActivity;
    private User user;
    /**
     * Fixed string written into every footer, not read from the package at run time.
     */
    private String versionName = "1.9.4";
    /**
     * Device manufacturer brand and model, joined by a space and read once when the fragment
     * object is built.
     */
    private String brand = Build.BRAND +" "+ Build.MODEL;
    private String os = Build.VERSION.RELEASE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentlayout_contactus, container, false);

        parentActivity = (ProfileSettings) getActivity();
        user = parentActivity.getUser_2();

        txtTopic = view.findViewById(R.id.txtTopic);
        txtMessage = view.findViewById(R.id.txtMessage);
        // Only the message field submits on Done; the topic field has no action listener.
        txtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
        
        return view;
    }
    
    public void sendMessage() {
        String fullname = user.getFirstName()+" "+user.getLastName();
        String email = "("+user.getEmail()+")";
        // The footer begins with two blank lines and " --- ". Then come the name and email in
        // parentheses, the version, "Platform: Android", the model and the OS release, one per
        // line.
        String addthis = String.format("\n\n --- %s My Movement Rx\nApp Version: %s\nPlatform: Android\nModel: %s\nOS Version: %s", fullname+" "+email, versionName, brand, os);
        String topic = txtTopic.getText().toString();
        String message = txtMessage.getText().toString();
        // The alert appears only when both fields are empty; a topic with no message, or a message
        // with no topic, goes on to the request.
        if(topic.equals("") && message.equals("")){
            parentActivity.showAlertDialog("Failed", "Please enter topic and message");
        }
        else if (NetworkChangeReceiver.isOnline(parentActivity.getApplicationContext())) {
            final String userID = Integer.toString(user.getId());

            final String url = "support";

            final ApiRequest apiRequest = new ApiRequest("post", url);
            try {

                apiRequest.put("user_id", Integer.toString(user.getId()));
                apiRequest.put("topic", txtTopic.getText().toString());
                // The footer goes after the user's own text, so the server receives the message
                // with the device details at its end.
                apiRequest.put("message", txtMessage.getText().toString()+addthis);
                apiRequest.buildFormBody();
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            ApiConnection apiConnection = new ApiConnection(new AsyncConnection() {

                @Override
                public void processStart() {
                    parentActivity.showLoadScreen();
                }

                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj = new JSONObject(output);
                        Log.w("response", jsonObj.toString());
                        int status = jsonObj.getInt("code");
                        jsonObj.getString("message");

                        // Success here is 204 in the JSON "code" field, unlike the 200 used by the
                        // profile updates.
                        if (status == 204) {
                            parentActivity.showAlertDialog("Success","Message Sent");
                        } else {
                            parentActivity.showAlertDialog("Failed","Unable to send message");
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs after success, failure or a parse error, so the load screen is
                        // always hidden once a reply arrives.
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
}
