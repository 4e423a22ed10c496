/*
 * Collects an email, a description and up to five picked images for a support report. It uploads
 * each image to an S3 bucket through TransferUtility, then posts the report as JSON through
 * Retrofit. The files list of picked Uris drives both the five thumbnail slots, which setImage
 * redraws after every add or removal, and the upload round started in submitBugReport. Each
 * completed upload appends its object URL to uploadedFiles and bumps upload_loop_count, and
 * send_report runs once that count equals files.size(), or at once when no image was picked.
 * showLoadScreen blocks touches on the window, and hideLoadScreen restores them when the ticket
 * call answers or an upload fails.
 */
package syvono.syvono;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvono.syvono.Libraries.FilePathHelper;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.TicketObj;
import syvono.syvono.Models.User;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that handles every click itself in onClick, dispatching by view id.
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picked image Uris in display order: index i maps to thumbnail slot i+1 and remove button
     * i+1. Capped at five by processUris and by the add_photo check in onClick.
     */
    private final ArrayList<Uri> files = new ArrayList<>();
    /**
     * Object URLs of images whose upload completed in the current round, in completion order; sent
     * as the attachments of the report.
     */
    private final ArrayList<String> uploadedFiles =new ArrayList<>();
    /**
     * Completed uploads in the current round, compared against files.size() to decide when the
     * report is sent.
     */
    private int upload_loop_count = 0;
    private EditText txtEmail,txtReportDescription;
    private RelativeLayout mainLayout,addPhoto;
    private TextView countPhoto;
    private ProgressBar progressBar;
    private AmazonS3Client s3Client;
    private User user;
    /**
     * Practice id from preferences, used as the S3 key folder and as the first part of each object
     * name.
     */
    private int practiceID;
    private ImageView removeImage1,removeImage2,removeImage3,removeImage4,removeImage5,reportImage1,reportImage2,reportImage3,reportImage4,reportImage5;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;

    /**
     * A completed upload's URL is built as S3URL + BUCKET + "/" + key.
     */
    private String BUCKET,S3URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_contact_us);
        mainLayout = findViewById(R.id.submit_report_layout);
        // Edge-to-edge drawing is enabled, so the root layout is padded by the system bar insets,
        // and the insets are consumed so children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        user = SharedPreferencesManager.getInstance(this).getUser();
        practiceID = SharedPreferencesManager.getInstance(this).getPracticeID();
        // A stored value of 0 is replaced by 1, so keys and names never carry 0 as the practice
        // part.
        if(practiceID==0) {
            practiceID=1;
        }
        BUCKET = "mrx-ticket-uploads";
        // The syvono.s3.url system property can override the base URL used for attachment links;
        // otherwise the default shown here is used.
        S3URL    = System.getProperty("syvono.s3.url", "https://s3-us-west-2.amazonaws.com/");
        // Initialize the AmazonS3Client
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
        // The identity client uses anonymous credentials in US_WEST_2; the syvono.cognito.url
        // property can override its endpoint, else it keeps its own.
        identityClient.setRegion(Region.getRegion(Regions.US_WEST_2));
        identityClient.setEndpoint(System.getProperty("syvono.cognito.url", identityClient.getEndpoint()));
        // The caching provider obtains credentials from the identity pool through the client
        // above, and the S3 client below signs its requests with them.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(), null,
                "YOUR_IDENTITY_POOL_ID", // Identity Pool ID
                null, null, identityClient, null // no roles and no STS: the enhanced flow
        );
        s3Client = new AmazonS3Client(credentialsProvider, Region.getRegion(Regions.US_WEST_2));
        // The same syvono.s3.url property that sets S3URL can also redirect the client endpoint;
        // without it the client keeps its default.
        s3Client.setEndpoint(System.getProperty("syvono.s3.url", s3Client.getEndpoint()));


        ImageView backButton = findViewById(R.id.back_button);
        Button submitReport = findViewById(R.id.submit_bug_report);
        addPhoto = findViewById(R.id.add_photo);
        txtEmail = findViewById(R.id.report_email);
        txtReportDescription = findViewById(R.id.report_description);
        reportImage1 = findViewById(R.id.report_image_1);
        reportImage2 = findViewById(R.id.report_image_2);
        reportImage3 = findViewById(R.id.report_image_3);
        reportImage4 = findViewById(R.id.report_image_4);
        reportImage5 = findViewById(R.id.report_image_5);
        removeImage1 = findViewById(R.id.remove_image_1);
        removeImage2 = findViewById(R.id.remove_image_2);
        removeImage3 = findViewById(R.id.remove_image_3);
        removeImage4 = findViewById(R.id.remove_image_4);
        removeImage5 = findViewById(R.id.remove_image_5);
        countPhoto = findViewById(R.id.countPhoto);
        backButton.setOnClickListener(this);
        submitReport.setOnClickListener(this);
        addPhoto.setOnClickListener(this);
        removeImage1.setOnClickListener(this);
        removeImage2.setOnClickListener(this);
        removeImage3.setOnClickListener(this);
        removeImage4.setOnClickListener(this);
        removeImage5.setOnClickListener(this);

        // When signed out the email field starts empty and has to be typed before submitting.
        if(user!=null) txtEmail.setText(user.getEmail());

        // Registration happens in onCreate because the activity result API requires it before the
        // activity starts; each launch allows at most five items.
        pickMultipleMedia =
                registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), uris -> {
                            // Callback is invoked after the user selects media items or closes the
                            // photo picker.
                            if (uris != null && !uris.isEmpty()) {
                                processUris(uris);
                            } else {
                                Log.d("PhotoPicker", "No media selected");
                            }
                        }
                );
    }


    /**
     * Appends picked Uris up to the five-image cap, then refreshes the slots and the counter.
     * Example: with 3 held and 4 picked, remainingCount is 2, a toast says so, and only the first
     * 2 picked are kept, giving 5/5 and disabling add_photo. The same Uri picked twice is stored
     * twice.
     */
    private void processUris(List<Uri> uris) {
        // Calculate the number of images that can still be added
        int remainingCount = 5 - files.size();

        // Handle the selected URIs
        if (uris.size() > remainingCount) {
            // Notify the user they can only select up to the remaining count
            Toast.makeText(this, "You can only select up to " + remainingCount + " more images." , Toast.LENGTH_LONG).show();
            // Add only the first 'remainingCount' images to the files list
            for (int i = 0; i < remainingCount; i++) {
                files.add(uris.get(i));
            }
        } else {
            // Add all selected images to the files list
            files.addAll(uris);
        }

        // The add button is enabled exactly while fewer than five images are held.
        if(files.size()>=5) { addPhoto.setEnabled(false); } else { addPhoto.setEnabled(true); }
        setImage();
        countPhoto.setText(files.size()+"/5"+" Photo (Optional)");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.add_photo) {
            // At the cap the picker is not opened and only a toast is shown.
            if (files.size() < 5) {
                pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                Toast.makeText(this, "You have already selected the maximum of 5 images." , Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.remove_image_1) {
            // Remove buttons map to zero-based positions in files, matching the slot order used by
            // setImage.
            removeImage(0);
        } else if (id == R.id.remove_image_2) {
            removeImage(1);
        } else if (id == R.id.remove_image_3) {
            removeImage(2);
        } else if (id == R.id.remove_image_4) {
            removeImage(3);
        } else if (id == R.id.remove_image_5) {
            removeImage(4);
        } else if (id == R.id.submit_bug_report) {
            submitBugReport();
        }
    }


    /**
     * Validates both fields, then either sends the report directly or starts one upload per picked
     * image; with images, the report is sent later from the upload listener once every upload has
     * completed.
     */
    private void submitBugReport() {
        String email = txtEmail.getText().toString().trim();
        String description = txtReportDescription.getText().toString().trim();

        // Each empty field gets its own error; when both are empty the description field ends up
        // focused because it requests focus last.
        if (email.isEmpty() || description.isEmpty()) {
            if (email.isEmpty()) {
                txtEmail.setError("Email is required");
                txtEmail.requestFocus();
            }
            if(description.isEmpty()) {
                txtReportDescription.setError("Description is required");
                txtReportDescription.requestFocus();
            }
            return;
        }
        // Touches stay blocked until the ticket callback or an upload failure calls
        // hideLoadScreen.
        showLoadScreen();
        if(files.isEmpty()) {
            send_report();
        } else {
            // Start a fresh upload round so earlier submissions don't affect this one
            upload_loop_count = 0;
            uploadedFiles.clear();
            int fileIndex = 0;
            for (Uri file : files) {
                // When user is null the name starts with "0000_0000_", with no practice or user
                // id. An index follows the timestamp, so two files named in the same millisecond
                // still get distinct keys.
                String fileName = "0000_0000_" + getDateTimeString() + "_" + fileIndex;
                // Example: practice 7, user 42 and index 1 give 7_42_<timestamp>_1.
                if (user != null) {
                    fileName = practiceID + "_" + user.getId() + "_" + getDateTimeString() + "_" + fileIndex;
                }
                fileIndex++;
                // When getPathnew succeeds it is called twice, once for the test and once for the
                // value.
                FilePathHelper objWrapper = new FilePathHelper();
                String fileURI;
                // Falls back to getFilePathFromURI when getPathnew returns null. The path keeps
                // its case; uploadFile lowercases the extension.
                if(objWrapper.getPathnew(file, this)!=null) {
                    fileURI = objWrapper.getPathnew(file, this);
                }else {
                    fileURI = objWrapper.getFilePathFromURI(file, this);
                }
                // Only the name of this File is read by uploadFile, to take the extension; the
                // upload itself reads the file from this path.
                File newFile = new File(fileURI);
                uploadFile(newFile, fileName);
            }
        }
    }

    // Opened from Main while signed out, there is no rating to ask for.
    @Override
    protected boolean shouldPromptForDailyRating() {
        return user != null && super.shouldPromptForDailyRating();
    }

    /**
     * Formats the current time as year through seconds followed by milliseconds; the four-letter
     * SSSS pattern pads milliseconds to four digits, so 45 ms becomes 0045.
     */
    private String getDateTimeString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * Removing by position shifts later images down one slot, and setImage redraws every slot.
     * Adding is re-enabled since at most four images remain.
     */
    private void removeImage(int position) {
        files.remove(position);
        addPhoto.setEnabled(true);
        countPhoto.setText(files.size()+"/5"+" Photo (Optional)");
        setImage();
    }

    /**
     * Clears all five slots first and then fills slots 1 to n from files in order, so a removal
     * leaves no stale thumbnail behind. Example: removing position 1 from three images makes slots
     * 1 and 2 show the former first and third, and slot 3 empty.
     */
    private void setImage() {
        removeImage1.setVisibility(View.GONE);
        removeImage2.setVisibility(View.GONE);
        removeImage3.setVisibility(View.GONE);
        removeImage4.setVisibility(View.GONE);
        removeImage5.setVisibility(View.GONE);
        reportImage1.setImageURI(null);
        reportImage2.setImageURI(null);
        reportImage3.setImageURI(null);
        reportImage4.setImageURI(null);
        reportImage5.setImageURI(null);

        // Set the image to the ImageView's
        int i = 1;
        for (Uri selectedImageUri : files) {
            if(i==1) {
                reportImage1.setImageURI(selectedImageUri);
                removeImage1.setVisibility(View.VISIBLE);
            }
            if(i==2) {
                reportImage2.setImageURI(selectedImageUri);
                removeImage2.setVisibility(View.VISIBLE);
            }
            if(i==3) {
                reportImage3.setImageURI(selectedImageUri);
                removeImage3.setVisibility(View.VISIBLE);
            }
            if(i==4) {
                reportImage4.setImageURI(selectedImageUri);
                removeImage4.setVisibility(View.VISIBLE);
            }
            if(i==5) {
                reportImage5.setImageURI(selectedImageUri);
                removeImage5.setVisibility(View.VISIBLE);
            }
            i++;
        }
    }

    /**
     * Starts one asynchronous upload under the key practiceID/fileName.ext, with a
     * Content-Disposition header giving the same name for downloads. On COMPLETED it records the
     * URL and may send the report; on FAILED it hides the loader and shows a toast.
     */
    private void uploadFile(File file,String fileName) {
        // Initialize TransferUtility
        TransferUtility transferUtility = TransferUtility.builder()
                .context(getApplicationContext())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(s3Client)
                .build();

        // Names without a dot get jpg from getExtension. Example: IMG_01.JPEG gives jpeg.
        String ext = getExtension(file.getName()).toLowerCase();
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentDisposition("attachment; filename=\"" + fileName + "." + ext + "\"");

        // Example key: 7/7_42_<timestamp>_0.jpg, the practice id acting as a folder inside the
        // bucket.
        TransferObserver uploadObserver = transferUtility.upload(BUCKET, + practiceID + "/" + fileName + "."+ext, file, objectMetadata);

        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Uploads finish independently, so uploadedFiles can hold URLs in a different
                // order than files.
                if (TransferState.COMPLETED == state) {
                    String fileUrl = S3URL + BUCKET + "/" + practiceID + "/" + fileName + "."+ext;
                    uploadedFiles.add(fileUrl);
                    upload_loop_count++;
                    // The report is sent only when the completed count reaches the number of
                    // picked images; a FAILED state never increments the count, so that round does
                    // not reach send_report.
                    if(upload_loop_count==files.size()) {
                        send_report();
                    }
                } else if (TransferState.FAILED == state) {
                    hideLoadScreen();
                    Toast.makeText(ContactUsActivity.this, "Error Uploading Image. Please Try Again Later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
            }
        });
    }






    /**
     * Builds a display name from the build manufacturer and model, dropping the manufacturer when
     * the model already begins with it, ignoring case. Example: manufacturer "abc" with model "ABC
     * One" gives "ABC One"; with model "Z9" it gives "Abc Z9".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is uppercased and the rest is left as it is; null or empty input
     * gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Posts the report as a JSON body to the ticket endpoint, reading email and description from
     * the fields at send time, untrimmed. The attachments key is added only when uploadedFiles is
     * non-empty, and JSONObject turns the list into a JSON array of URLs.
     */
    public void send_report() {
        String devicename = getDeviceName();
        // Sent as the SDK level, e.g. 34 becomes "34".
        int os_version = Build.VERSION.SDK_INT;
        // The reported app version is this fixed string, not read from the installed package.
        String app_version = "3.2.1";
        String sent_email = txtEmail.getText().toString();
        String app_details = txtReportDescription.getText().toString();
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("email", sent_email);
        postParams.put("app_version", app_version);
        postParams.put("version", Integer.toString(os_version));
        postParams.put("model",devicename);
        postParams.put("description",app_details);
        if(!uploadedFiles.isEmpty()) {
            postParams.put("attachments", uploadedFiles);
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject(postParams);
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitClient mRetrofitClient = new RetrofitClient(this);
        Call<TicketObj> callback = mRetrofitClient.ticket().createTicket(body);
        callback.enqueue(new Callback<TicketObj>() {
            @Override
            public void onResponse(Call<TicketObj> call, Response<TicketObj> response) {
                // On success the description and the picked images are cleared while the email is
                // kept, so another report can be sent from the same screen.
                if(response.isSuccessful()){
                    txtReportDescription.setText(null);
                    files.clear();
                    addPhoto.setEnabled(true);
                    setImage();
                    Toast.makeText(ContactUsActivity.this,"Bug Submitted Successfully", Toast.LENGTH_LONG).show();
                } else{
                    Toast.makeText(ContactUsActivity.this,"Error Submitting Bug. Please Try Again Later.", Toast.LENGTH_LONG).show();
                }
                // The loader is hidden after any HTTP response, successful or not.
                hideLoadScreen();
            }

            @Override
            public void onFailure(Call<TicketObj> call, Throwable t) {
                hideLoadScreen();
                // Network or parsing failures show the throwable's own message as the toast text.
                Toast.makeText(ContactUsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Returns the text after the last dot, or jpg when there is no dot. Example: a.b.png gives
     * png, and a name ending in a dot gives an empty string.
     */
    public static String getExtension(String fileName) {
        if(fileName.lastIndexOf(".")==-1) { return "jpg";}
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }



    /**
     * Adds a new large spinner centred in the root layout and sets FLAG_NOT_TOUCHABLE, so the
     * window ignores touches while the submission runs.
     */
    public void showLoadScreen(){
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(350, 350);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(progressBar, params);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Hides the spinner from the latest showLoadScreen call and restores touch input;
     * showLoadScreen must have run first so that progressBar is set.
     */
    public void hideLoadScreen(){
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
