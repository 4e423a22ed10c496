/*
 * Shared string constants: subscribe and publish keys, the time zone for API dates, base URLs for
 * the API and the patient web, and an identity pool ID.
 */
package syvono.syvono.Objects;

public abstract class SyvoNo {
    public static final String PUBNUB_SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";
    public static final String PUBNUB_PUBLIC_KEY = "YOUR_PUBNUB_PUBLISH_KEY";

    /**
     * Timezone used for dates and times exchanged with the API.
     */
    public static final String API_TIMEZONE = "US/Central";

    public static final String BASE_URL = "https://api.clinic-app.example/";

    public static final String PATIENT_WEB = "https://patient.clinic-app.example/";

    public static final String POOL_ID = "YOUR_IDENTITY_POOL_ID";
}
