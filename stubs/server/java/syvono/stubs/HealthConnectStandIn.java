// Stand-in for the Health Connect app, the host on a phone that holds the step records and the
// permissions granted to the app; it can't be had here. Robolectric's package manager gets its
// package, and this shadow hands the app a client that answers from what the run put in it.
package syvono.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;
import androidx.health.connect.client.aggregate.AggregateMetric;
import androidx.health.connect.client.aggregate.AggregationResult;
import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.records.metadata.Device;
import androidx.health.connect.client.records.metadata.Metadata;
import androidx.health.connect.client.request.AggregateRequest;
import androidx.health.connect.client.request.ReadRecordsRequest;
import androidx.health.connect.client.response.ReadRecordsResponse;
import androidx.health.connect.client.time.TimeRangeFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Use with {@code @Config(shadows = HealthConnectStandIn.class)}; {@link #install} puts Health
 * Connect on the device, {@link #grantSteps} and {@link #walk} are the user's part. The client
 * answers getGrantedPermissions, aggregate (StepsRecord.COUNT_TOTAL) and readRecords (StepsRecord)
 * over the stored records in the request's time range.
 */
@Implements(className = "androidx.health.connect.client.HealthConnectClient$Companion", isInAndroidSdk = false)
public class HealthConnectStandIn {

    public static final String PACKAGE = HealthConnectClient.DEFAULT_PROVIDER_PACKAGE_NAME;
    public static final String READ_STEPS = HealthPermission.getReadPermission(JvmClassMappingKt.getKotlinClass(StepsRecord.class));

    private static final Set<String> granted = new HashSet<>();
    private static final List<StepsRecord> records = new ArrayList<>();

    /** Installs the Health Connect package with its launcher activity, with no records and nothing granted. */
    public static synchronized void install(Context context) {
        granted.clear();
        records.clear();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        packages.installPackage(info);
        ComponentName home = new ComponentName(PACKAGE, PACKAGE + ".HomeActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(home);
        packages.addIntentFilterForActivity(home, launcher);
    }

    /** The user allows the app to read steps. */
    public static synchronized void grantSteps() {
        granted.add(READ_STEPS);
    }

    /** Records steps walked in the minute up to now. */
    public static synchronized void walk(long steps) {
        Instant end = Instant.now();
        records.add(new StepsRecord(end.minusSeconds(60), null, end, null, steps, Metadata.manualEntry((Device) null)));
    }

    /**
     * The context and provider package name are ignored, and no install is checked here.
     * HealthConnectClient.getOrCreate throws when Health Connect is unavailable.
     */
    @Implementation
    protected HealthConnectClient getOrCreate(Context context, String providerPackageName) {
        PermissionController permissions = proxy(PermissionController.class, (name, args) -> {
            if (name.equals("getGrantedPermissions")) return new HashSet<>(granted);
            granted.clear();
            return kotlin.Unit.INSTANCE;
        });
        return proxy(HealthConnectClient.class, (name, args) -> {
            switch (name) {
                case "getPermissionController": return permissions;
                case "aggregate": {
                    AggregateRequest request = (AggregateRequest) args[0];
                    Map<String, Long> values = new HashMap<>();
                    for (AggregateMetric<?> metric : request.getMetrics$connect_client_release()) {
                        if (!metric.equals(StepsRecord.COUNT_TOTAL)) throw new UnsupportedOperationException(metric.getMetricKey());
                        // When no record falls in the range, the sum here is 0, where Health
                        // Connect leaves the metric without a value.
                        values.put(metric.getMetricKey(), inRange(request.getTimeRangeFilter$connect_client_release()).stream()
                                .mapToLong(StepsRecord::getCount).sum());
                    }
                    // No data origins come back, unlike Health Connect, which lists the apps that
                    // wrote the counted records.
                    return new AggregationResult(values, new HashMap<>(), new HashSet<>());
                }
                case "readRecords": {
                    ReadRecordsRequest<?> request = (ReadRecordsRequest<?>) args[0];
                    if (!request.getRecordType().equals(JvmClassMappingKt.getKotlinClass(StepsRecord.class))) {
                        throw new UnsupportedOperationException(request.getRecordType().toString());
                    }
                    // Page size, page token, sort order and data-origin filter are ignored. Every
                    // matching record comes back in one page, in the order it was stored.
                    return new ReadRecordsResponse<>(inRange(request.getTimeRangeFilter()), null);
                }
                default: throw new UnsupportedOperationException("Health Connect stand-in: " + name);
            }
        });
    }

    /** The readable records that overlap the range; reading without the permission throws as Health Connect does. */
    private static synchronized List<StepsRecord> inRange(TimeRangeFilter range) {
        if (!granted.contains(READ_STEPS)) throw new SecurityException("Caller doesn't have " + READ_STEPS);
        Instant from = range.getStartTime() != null ? range.getStartTime() : at(range.getLocalStartTime());
        Instant to = range.getEndTime() != null ? range.getEndTime() : at(range.getLocalEndTime());
        List<StepsRecord> out = new ArrayList<>();
        for (StepsRecord r : records) {
            if ((from == null || r.getEndTime().isAfter(from)) && (to == null || r.getStartTime().isBefore(to))) out.add(r);
        }
        return out;
    }

    private static Instant at(LocalDateTime time) {
        return time == null ? null : time.atZone(ZoneId.systemDefault()).toInstant();
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /** The interface's suspend functions answer at once: the value is returned in place of suspending. */
    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            switch (method.getName()) {
                case "toString": return "Health Connect stand-in " + type.getSimpleName();
                case "hashCode": return System.identityHashCode(self);
                case "equals": return self == args[0];
                default: return answer.answer(method.getName(), args);
            }
        }));
    }
}
