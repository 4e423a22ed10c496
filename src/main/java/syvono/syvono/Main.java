package syvono.syvono;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import syvono.syvono.Libraries.RetrofitClientNoToken;
import syvono.syvono.Models.User;
import syvono.syvono.databinding.ForgotPasswordPopupBinding;
import syvono.syvono.databinding.LayoutMainBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen and the launcher. A stored token and user go straight to Today; an invite or
 * reset-password link signs in with the link's token.
 */
public class Main extends AppCompatActivity {

    /**
     * The role sent with every sign-in and user fetch on this screen.
     */
    private static final String ROLE = "patient";

    private LayoutMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnLoginLogin.setOnClickListener(v -> login());
        binding.txtForgotPassword.setOnClickListener(v -> showForgotPassword());
        binding.linkPrivacy.setOnClickListener(v -> openPolicy("privacy-policy"));
        binding.linkTerms.setOnClickListener(v -> openPolicy("terms-and-conditions"));
        binding.submitBugReport.setOnClickListener(v -> startActivity(new Intent(this, ContactUsActivity.class)));

        // A link token takes precedence over a stored session, so opening a link signs in again
        // even when already signed in.
        String token = linkToken(getIntent());
        User user = SharedPreferencesManager.getInstance(this).getUser();
        if (token != null) {
            // Disables the button, so a manual sign-in cannot run alongside the link sign-in.
            setLoading(true);
            AuthManager.getInstance(this).loginWithToken(token, ROLE, Build.MODEL, authCallback);
        } else if (SecurePreferencesManager.getInstance(this).getAuthToken() != null && user != null) {
            openToday(user);
        }
    }

    /** The token of a VIEW link whose host and path AppConfig accepts, else null. */
    private static String linkToken(Intent intent) {
        Uri uri = intent.getData();
        // Only VIEW intents whose host and path pass AppConfig are read; a launcher intent has no
        // data and gets null.
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || uri == null
                || !AppConfig.isRelevantHost(uri.getHost()) || !AppConfig.isRelevantPath(uri.getPath())) {
            return null;
        }
        // Null when the link has no token parameter, which then counts as no link.
        return uri.getQueryParameter("token");
    }

    private void login() {
        String email = text(binding.editTxtEmailLogin);
        String password = text(binding.editTxtPasswordLogin);
        // Each error is set or cleared on every try, so a field that is now filled loses its old
        // message.
        binding.emailInputLayout.setError(email.isEmpty() ? "Email is required" : null);
        binding.passwordInputLayout.setError(password.isEmpty() ? "Password is required" : null);
        if (email.isEmpty() || password.isEmpty()) {
            return;
        }
        // Checked after the fields, so empty fields are reported first.
        if (!binding.checkboxPrivacy.isChecked() || !binding.checkboxTerms.isChecked()) {
            Toast.makeText(this, "Please accept the Privacy Policy and the Terms & Conditions", Toast.LENGTH_LONG).show();
            return;
        }
        setLoading(true);
        AuthManager.getInstance(this).loginWithEmail(email, password, ROLE, Build.MODEL, authCallback);
    }

    /**
     * Shared by email and link sign-in: a successful sign-in fetches the user before Today opens.
     */
    private final AuthManager.AuthCallback authCallback = new AuthManager.AuthCallback() {
        @Override
        public void onSuccess() {
            AuthManager.getInstance(Main.this).fetchUserDetails(Main.this, ROLE, new AuthManager.UserDetailsCallback() {
                @Override
                public void onSuccess(User user) {
                    openToday(user);
                }

                @Override
                public void onFailure(String message) {
                    showFailure(message);
                }
            });
        }

        @Override
        public void onFailure(String message) {
            showFailure(message);
        }
    };

    private void showFailure(String message) {
        // Re-enables the button so the user can retry.
        setLoading(false);
        // A null message falls back to a generic text.
        Toast.makeText(this, message != null ? message : "Sign in failed", Toast.LENGTH_LONG).show();
    }

    private void openToday(User user) {
        Intent intent = new Intent(this, Today.class);
        intent.putExtra("user", user);
        startActivity(intent);
        // Finished so that Back from Today does not return to sign-in.
        finish();
    }

    private void openPolicy(String pageType) {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("page_type", pageType);
        startActivity(intent);
    }

    private void setLoading(boolean loading) {
        binding.btnLoginLogin.setEnabled(!loading);
    }

    private void showForgotPassword() {
        ForgotPasswordPopupBinding popup = ForgotPasswordPopupBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(popup.getRoot()).create();
        popup.closeButton.setOnClickListener(v -> dialog.dismiss());
        popup.resetPasswordButton.setOnClickListener(v -> {
            String email = text(popup.txtEmail);
            if (email.isEmpty()) {
                popup.txtEmail.setError("Email is required");
                return;
            }
            popup.loaderForgotPassword.setVisibility(View.VISIBLE);
            Map<String, String> fields = new HashMap<>();
            fields.put("email", email);
            new RetrofitClientNoToken(this).auth().forgotPassword(fields).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    popup.loaderForgotPassword.setVisibility(View.GONE);
                    String message = message(response);
                    Toast.makeText(Main.this, message, Toast.LENGTH_LONG).show();
                    if (response.isSuccessful()) {
                        dialog.dismiss();
                    } else {
                        // On an error answer the message also marks the email field.
                        popup.txtEmail.setError(message);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    popup.loaderForgotPassword.setVisibility(View.GONE);
                    // A network failure keeps the dialog open for another try.
                    Toast.makeText(Main.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        });
        dialog.show();
    }

    /** The "message" of the server's answer or error body, else the status. */
    private static String message(Response<Object> response) {
        try {
            // A successful body is already parsed, so it is turned back into JSON to read its
            // message.
            String body = response.isSuccessful()
                    ? new Gson().toJson(response.body())
                    : response.errorBody().string();
            // A body that is not an object, e.g. a bare string or an array, throws and falls
            // through to the status text.
            JsonObject data = JsonParser.parseString(body).getAsJsonObject();
            if (data.has("message")) {
                return data.get("message").getAsString();
            }
        } catch (IOException | RuntimeException e) {
            // not a JSON object: fall through to the status
        }
        return response.isSuccessful() ? "Done" : "Error code: " + response.code();
    }

    private static String text(TextView view) {
        // Trimmed, so input of only spaces counts as empty.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }
}
