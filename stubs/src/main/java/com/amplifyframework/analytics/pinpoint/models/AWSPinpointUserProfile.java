// Stand-in for Amplify's AWSPinpointUserProfile (aws-analytics-pinpoint), which no registry
// serves at 2.x: a UserProfile built with name, email and custom properties.
package com.amplifyframework.analytics.pinpoint.models;

import com.amplifyframework.analytics.UserProfile;

public final class AWSPinpointUserProfile extends UserProfile {

    private AWSPinpointUserProfile(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends UserProfile.Builder<Builder, AWSPinpointUserProfile> {

        @Override
        public AWSPinpointUserProfile build() {
            return new AWSPinpointUserProfile(this);
        }
    }
}
