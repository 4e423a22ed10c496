// Stand-in for Amplify's AWSPinpointAnalyticsPlugin (aws-analytics-pinpoint), which no registry
// serves at 2.x. It keeps what it is given in memory instead of sending it to Pinpoint.
package com.amplifyframework.analytics.pinpoint;

import android.content.Context;

import com.amplifyframework.analytics.AnalyticsEvent;
import com.amplifyframework.analytics.AnalyticsEventBehavior;
import com.amplifyframework.analytics.AnalyticsPlugin;
import com.amplifyframework.analytics.AnalyticsProperties;
import com.amplifyframework.analytics.AnalyticsPropertyBehavior;
import com.amplifyframework.analytics.UserProfile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics plugin registered under the key "awsPinpointAnalyticsPlugin". While enabled, the
 * identified user, the recorded events and the global properties are kept on this instance.
 */
public final class AWSPinpointAnalyticsPlugin extends AnalyticsPlugin<Object> {

    private static final String PLUGIN_KEY = "awsPinpointAnalyticsPlugin";

    private final List<AnalyticsEventBehavior> recordedEvents = new ArrayList<>();
    private final Map<String, AnalyticsPropertyBehavior<?>> globalProperties = new LinkedHashMap<>();
    private boolean enabled = true;
    private String userId;
    private UserProfile userProfile;

    public AWSPinpointAnalyticsPlugin() {
    }

    @Override
    public String getPluginKey() {
        return PLUGIN_KEY;
    }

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
    public synchronized void recordEvent(AnalyticsEventBehavior analyticsEvent) {
        if (!enabled) {
            return;
        }
        recordedEvents.add(analyticsEvent);
    }

    @Override
    public synchronized void registerGlobalProperties(AnalyticsProperties properties) {
        for (Map.Entry<String, AnalyticsPropertyBehavior<?>> property : properties) {
            globalProperties.put(property.getKey(), property.getValue());
        }
    }

    @Override
    public synchronized void unregisterGlobalProperties(String... propertyNames) {
        if (propertyNames == null || propertyNames.length == 0) {
            globalProperties.clear();
            return;
        }
        for (String name : propertyNames) {
            globalProperties.remove(name);
        }
    }

    @Override
    public void flushEvents() {
        // Nothing is queued for sending: the events are already where they are kept.
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized UserProfile getUserProfile() {
        return userProfile;
    }

    public synchronized List<AnalyticsEventBehavior> getRecordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(recordedEvents));
    }

    public synchronized Map<String, AnalyticsPropertyBehavior<?>> getGlobalProperties() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(globalProperties));
    }
}
