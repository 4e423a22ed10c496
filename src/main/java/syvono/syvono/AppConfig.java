/*
 * Holds the portal host names and the invite and reset-password path prefixes, and checks whether
 * an incoming host or path matches them.
 */
package syvono.syvono;

public class AppConfig {
    public static final String PROD_HOST = "portal.healthapp.example";
    public static final String STAGE_HOST = "portal-staging.healthapp.example";

    public static final String AUTHORITY_INVITE = "invite";
    public static final String AUTHORITY_SET_PW = "reset_password";
    public static final String PATH_INVITE = "/invite";
    public static final String PATH_SET_PASSWORD = "/reset_password";

    public static boolean isRelevantHost(String host) {
        if (host == null) return false;
        // Host matching ignores case; null gives false.
        return host.equalsIgnoreCase(PROD_HOST)
                || host.equalsIgnoreCase(STAGE_HOST);
    }

    public static boolean isRelevantPath(String path) {
        if (path == null) return false;
        // Prefix matching is case-sensitive, so "/invite/abc" and "/invitee" match but "/Invite"
        // does not.
        return path.startsWith(PATH_INVITE) || path.startsWith(PATH_SET_PASSWORD);
    }
}
