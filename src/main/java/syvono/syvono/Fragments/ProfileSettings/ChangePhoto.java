/*
 * Shows the user's current photo and lets them replace it with a cropped image or the default
 * picture, then uploads the change once they confirm with their password. Tapping the photo area
 * opens a popup at the bottom of the screen whose buttons call chooseImage or removePhoto, or
 * simply close it. chooseImage hands picking and square cropping to the Crop library, and the
 * results come back through onActivityResult. Both paths leave the image file in cropped and set
 * hasImage, which changePhoto reads when Done is pressed in the password field. changePhoto posts
 * the encrypted password and, when hasImage is set, the file as "photo" to update-profile, and on
 * code 200 it stores the returned photo on the user.
 */
package syvono.syvono.Fragments.ProfileSettings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import syvono.syvono.Libraries.ApiConnection;
import syvono.syvono.Libraries.ApiEncryption;
import syvono.syvono.Libraries.AsyncConnection;
import syvono.syvono.Models.User;
import syvono.syvono.Objects.ApiRequest;
import syvono.syvono.Objects.NetworkChangeReceiver;
import syvono.syvono.ProfileSettings;
import syvono.syvono.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChangePhoto extends Fragment {

    /**
     * Stays false until removePhoto runs or a crop succeeds; while false, changePhoto sends only
     * the password.
     */
    private Boolean
            hasImage = false;

    private TextView btnRemovePhoto;
    private TextView btnChoosePhoto;
    private TextView btnCancelChangePhoto;

    private EditText
            editTxtPassword;

    private ImageView
            imgPatient;

    /**
     * Clickable area that opens the choose/remove/cancel popup.
     */
    RelativeLayout photoList;

    private PopupWindow
            popupWindow;

    private View
            popupView;

    ProfileSettings parentActivity;
    private User user;
    /**
     * File URI of cropped, set either to the crop output in the cache dir or to the temp copy of
     * the default picture.
     */
    private Uri
            destination;

    private File cropped;
    /**
     * Used only by getRealPath to query content URIs.
     */
    ContentResolver
            resolver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentlayout_changephoto, container, false);

        parentActivity = (ProfileSettings) getActivity();
        resolver = parentActivity.getContentResolver();
        user = parentActivity.getUser_2();

        editTxtPassword = view.findViewById(R.id.editTextCPPassword);
        imgPatient = view.findViewById(R.id.imgChangePhoto);
        photoList = view.findViewById(R.id.btnChangePhoto);

        // Clearing first cancels any earlier load into this view; both caches are skipped so each
        // load fetches the image again.
        Glide.with(this).clear(imgPatient);
        // error and fallback both show the bundled default picture, covering a failed load and a
        // null photo value.
        Glide
            .with(this)
            .load(user.getPhoto())
            .error(R.drawable.image_profilepic)
            .fallback(R.drawable.image_profilepic)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imgPatient);

        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor:
        // full width, height wrapped to content.
        popupView = inflater.inflate(R.layout.fragmentchild_changephoto, null);

        popupWindow = new PopupWindow(
                popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        btnRemovePhoto = popupView.findViewById(R.id.btnRemovePhoto);
        btnChoosePhoto = popupView.findViewById(R.id.btnChoosePhoto);
        btnCancelChangePhoto = popupView.findViewById(R.id.btnCancelChangePhoto);

        btnRemovePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                removePhoto();
            }
        });

        btnChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                chooseImage();
            }
        });

        btnCancelChangePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        photoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Anchored to the activity's content root with bottom gravity and no offset, so it
            // appears along the bottom edge.
            popupWindow.showAtLocation((View) parentActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

            }
        });

        editTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    changePhoto();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        // Dismissed before detaching so the popup does not stay on screen after the fragment
        // leaves its activity.
        popupWindow.dismiss();
        super.onDetach();
    }

    // Copies the default profile picture into a temp file so it is uploaded as the new photo
    public void removePhoto() {
        try {
            // The raw resource is the upload source, while the preview below loads the drawable
            // version of the same picture.
            InputStream ims = getResources().openRawResource(R.raw.image_profilepic);

            // Created in the default temp directory with prefix "pre" and suffix "suf", and that
            // generated name becomes the uploaded file name.
            cropped = File.createTempFile("pre", "suf");
            OutputStream fos = new FileOutputStream(cropped);


            copyFile(ims, fos);
            destination = Uri.fromFile(cropped);

            hasImage = true;
        } catch (IOException e) {
            // Any IOException is rethrown unchecked, so the click handler that called this method
            // does not catch it.
            throw new RuntimeException("Can't create temp file ", e);
        }

        Glide.with(this).clear(imgPatient);
        Glide
            .with(this)
            .load(R.drawable.image_profilepic)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imgPatient);
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        // Reads in 1024-byte chunks and writes only the bytes read; for a 2500-byte resource that
        // is 1024, 1024 and then 452. A read of -1 marks end of stream.
        byte[] buffer = new byte[1024];
        int read;

        while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void chooseImage() {
        // Started from the activity, so Android delivers the pick result to the activity's
        // onActivityResult.
        Crop.pickImage(parentActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A pick is acted on only when it is RESULT_OK, so a cancelled pick is ignored; a crop
        // result is passed on with any code so handleCrop can tell success from error.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    private void beginCrop(Uri source) {
        // Fixed file name in the cache dir, so each new crop overwrites the previous output.
        cropped = new File(parentActivity.getCacheDir(), "cropped");
        destination = Uri.fromFile(cropped);

        // asSquare forces a 1:1 crop.
        Crop.of(source, destination).asSquare().start(parentActivity);
    }

    private void handleCrop(int resultCode, Intent result) {

        // Only a successful crop sets hasImage; a cancelled crop leaves the earlier state,
        // including any default picture chosen before.
        if (resultCode == Activity.RESULT_OK) {

            imgPatient.setImageURI(Crop.getOutput(result));
            hasImage = true;

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Only RESULT_ERROR shows the library's error message; other result codes do nothing.
            Toast.makeText(parentActivity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the URI's own path when the query yields no cursor, or otherwise the MediaStore DATA
     * column of the first row.
     */
    private String getRealPath(Uri contentUri) {
        Cursor cursor = resolver.query(contentUri, null, null, null, null);

        String realPath;
        if (cursor == null) {
            realPath = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex( MediaStore.Images.Media.DATA );
            realPath = cursor.getString( idx );
            cursor.close();
        }

        return realPath;
    }

    public void changePhoto(){
        if(NetworkChangeReceiver.isOnline(parentActivity.getApplicationContext())) {

            final String userID = Integer.toString(user.getId());

            final String url = String.format("users/%s/update-profile", userID);

            final ApiRequest apiRequest = new ApiRequest("post", url);
            try {
                ApiEncryption apiEncryption = new ApiEncryption(getActivity());

                // The password goes into every request, while the photo part is optional.
                final String oldPassword = apiEncryption.encrypt(editTxtPassword.getText().toString());

                apiRequest.put("old_password", oldPassword);
                if(hasImage) {
                    // Sent as image/jpg under the file's own name, which is "cropped" for a crop
                    // or the temp name for the default picture.
                    apiRequest.putFile("photo", cropped.getName(), RequestBody.create(MediaType.parse("image/jpg"), cropped));
                }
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

                        if (status == 200) {
                            // On 200 the reply must hold a "user" object with a "photo" string; if
                            // either is missing it throws, so the toast shows and the user is left
                            // unchanged.
                            JSONObject userObject = jsonObj.getJSONObject("user");
                            user.setPhoto(userObject.getString("photo"));
                            parentActivity.setUser(user);
                            parentActivity.showAlertDialog("Photo update successful","Photo updated");
                        } else {
                            parentActivity.showAlertDialog("Photo update failed","Unable to update photo");
                        }
                    } catch (Exception ex) {
                        // Uses the application context for the toast rather than the activity
                        // itself.
                        Toast.makeText(getActivity().getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Hides the load screen shown in processStart, whichever branch ran.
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
