/*
 * Stores small app settings and the signed-in user in one private SharedPreferences file, reached
 * through a lazily created shared instance. Each method opens the file by the same name, so every
 * instance, including ones built with the public constructor, reads and writes the same data.
 * Writes use apply(), which updates the in-memory copy at once and saves to disk in the
 * background, so a read right after a write sees the new value. The user is kept as a single JSON
 * string made by Gson.
 */
package syvono.syvono;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import syvono.syvono.Models.User;

public class SharedPreferencesManager {

    public static final String SHARE_PREFERENCE_NAME = "mymovementrx_patient_shared_preference";
    private static final String KEY_UNREAD_CHAT = "UNREAD_CHAT_COUNT";
    public static final String FCM_DEVICE_TOKEN = "PUBNUB_FCM_DEVICE_TOKEN";
    public static final String NOTIFICATION_STATUS = "NOTIFICATION STATUS";
    public static final int PRACTICE_ID = 0;
    public static final Boolean IS_CHAT_NOTIFICATION_SETUP = false;
    private static final String KEY_USER = "user";


    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SharedPreferencesManager mInstance;
    private Context mCtx;
    private Gson gson;

    public SharedPreferencesManager(Context context) {
        this.mCtx = context;
        gson = new Gson();
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; once the
     * instance exists, the context passed here is ignored and the first caller's context is used.
     */
    public static synchronized SharedPreferencesManager getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesManager(mCtx);
        }
        return mInstance;
    }

    public int getUnreadChatCount() {
        SharedPreferences preferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored yet or after clear().
        return preferences.getInt(KEY_UNREAD_CHAT, 0);
    }

    public void setUnreadChatCount(int count) {
        SharedPreferences preferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_UNREAD_CHAT, count).apply();
    }

    /**
     * Reads and writes in two separate steps; because apply() makes the new value visible to the
     * next read at once, repeated calls on one thread add up, e.g. 2 becomes 3.
     */
    public void incrementUnreadChat() {
        int current = getUnreadChatCount();
        setUnreadChatCount(current + 1);
    }

    public void clearUnreadChat() {
        setUnreadChatCount(0);
    }

    public void writeDeviceToken(String token){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FCM_DEVICE_TOKEN,token);
        editor.apply();
    }

    public void writeNotificationStatus(String status){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NOTIFICATION_STATUS,status);
        editor.apply();
    }

    public void writePracticeID(int practiceID) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the text form of PRACTICE_ID, so changing that constant moves where the ID is
        // kept and getPracticeID no longer finds earlier saves.
        editor.putInt(String.valueOf(PRACTICE_ID), practiceID);
        editor.apply();
    }

    public void writeIsChatNotificationSetup(boolean isSetup){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Keyed by String.valueOf(IS_CHAT_NOTIFICATION_SETUP), the same conversion
        // readIsChatNotificationSetup uses; both sides must change together.
        editor.putBoolean(String.valueOf(IS_CHAT_NOTIFICATION_SETUP), isSetup);
        editor.apply();
    }

    public boolean readIsChatNotificationSetup(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Defaults to false when the flag was never written.
        return sharedPreferences.getBoolean(String.valueOf(IS_CHAT_NOTIFICATION_SETUP), false);
    }

    public String readDeviceToken(){
        // Null until writeDeviceToken has run, and again after clear().
        return mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(FCM_DEVICE_TOKEN, null);
    }
    public String readNotificationStatus(){
        return mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(NOTIFICATION_STATUS, null);
    }

    public int getPracticeID() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Defaults to 0 when no ID has been saved.
        return (sharedPreferences.getInt(String.valueOf(PRACTICE_ID), 0));
    }

    public void saveUser(User user) {
        SharedPreferences prefs = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The whole User becomes one JSON string, replacing any earlier one.
        editor.putString(KEY_USER, gson.toJson(user));
        editor.apply();
    }

    public User getUser() {
        SharedPreferences prefs = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        // With nothing stored, json is null and Gson returns null, so callers must handle a
        // missing user.
        return gson.fromJson(json, User.class);
    }

    public void clear() {
        SharedPreferences prefs = mCtx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the file, not only the user: token, notification status, practice
        // ID, chat flag and unread count all fall back to their read defaults.
        editor.clear();
        editor.apply();
    }
}
