// Stand-in for Amplify's AWSPinpointAnalyticsPlugin (aws-analytics-pinpoint), which no registry
// serves at 2.x. It keeps the identified user in memory and sends nothing to Pinpoint.
package com.amplifyframework.analytics.pinpoint;

import android.content.Context;

import com.amplifyframework.analytics.AnalyticsEvent;
import com.amplifyframework.analytics.AnalyticsEventBehavior;
import com.amplifyframework.analytics.AnalyticsPlugin;
import com.amplifyframework.analytics.AnalyticsProperties;
import com.amplifyframework.analytics.UserProfile;

import org.json.JSONObject;

/**
 * Analytics plugin registered under the key "awsPinpointAnalyticsPlugin". While enabled, the
 * identified user is kept on this instance.
 */
public final class AWSPinpointAnalyticsPlugin extends AnalyticsPlugin<Object> {

    private static final String PLUGIN_KEY = "awsPinpointAnalyticsPlugin";

    private boolean enabled = true;
    private String userId;
    private UserProfile userProfile;

    public AWSPinpointAnalyticsPlugin() {
    }

    @Override
    public String getPluginKey() {
        return PLUGIN_KEY;
    }

    /**
     * The library reads the Pinpoint app id and region here and fails without them; this stub
     * accepts any configuration, even null.
     */
    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        // Events stay in memory, so nothing of the configuration is needed.
    }

    @Override
    public Object getEscapeHatch() {
        return null;
    }

    @Override
    public String getVersion() {
        return "2.21.1";
    }

    @Override
    public synchronized void identifyUser(String userId, UserProfile profile) {
        if (!enabled) {
            return;
        }
        this.userId = userId;
        this.userProfile = profile;
    }

    @Override
    public synchronized void disable() {
        enabled = false;
    }

    @Override
    public synchronized void enable() {
        enabled = true;
    }

    @Override
    public void recordEvent(String eventName) {
        recordEvent(AnalyticsEvent.builder().name(eventName).build());
    }

    @Override
    public void recordEvent(AnalyticsEventBehavior analyticsEvent) {
        // Events are neither kept nor sent.
    }

    @Override
    public void registerGlobalProperties(AnalyticsProperties properties) {
        // Global properties are neither kept nor sent.
    }

    @Override
    public void unregisterGlobalProperties(String... propertyNames) {
        // Global properties are neither kept nor sent.
    }

    @Override
    public void flushEvents() {
        // Nothing is queued for sending.
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized UserProfile getUserProfile() {
        return userProfile;
    }
}
