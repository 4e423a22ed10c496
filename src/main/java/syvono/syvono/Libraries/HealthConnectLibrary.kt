package syvono.syvono.Libraries

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Availability is checked once, when the object is built. If Health Connect is installed later,
 * this instance still has a null client until it is recreated.
 */
class HealthConnectLibrary(val context: Context) {
    // The Health Connect client, used to interact with the Health Connect API, or null if unavailable.
    private val healthConnectClient: HealthConnectClient? =
        if (isHealthConnectAvailable()) HealthConnectClient.getOrCreate(context) else null

    // A set of permissions required for the app to read step data from Health Connect.
    val requiredPermissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class) // Permission to read steps records
    )

    /**
     * Checks if the Health Connect app is installed on the device.
     *
     * @return True if Health Connect is available, false otherwise.
     */
    fun isHealthConnectAvailable(): Boolean {
        val pm = context.packageManager

        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent. Only that
            // exception is turned into false.
            pm.getPackageInfo("com.google.android.apps.healthdata", 0)
            true // Health Connect is available if no exception is thrown.
        } catch (e: PackageManager.NameNotFoundException) {
            false // Health Connect is not installed.
        }
    }

    /**
     * Opens the Google Play Store to the Health Connect app's page,
     * prompting the user to install it if not already installed.
     */
    fun promptInstallHealthConnect() {
        val url =
            "market://details?id=com.google.android.apps.healthdata" // Play Store URL for Health Connect.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        context.startActivity(intent)
    }

    /**
     * Checks the required permissions for Health Connect and either runs the provided
     * callback or prompts the user to grant missing permissions.
     *
     * @param requestPermissionsLauncher A launcher to request runtime permissions.
     * @param onPermissionsGranted A callback to execute if all permissions are granted.
     */
    fun checkPermissionsAndRun(
        requestPermissionsLauncher: ActivityResultLauncher<Array<String>>,
        onPermissionsGranted: () -> Unit
    ) {
        if (healthConnectClient == null) {
            return // Health Connect client is unavailable; exit early.
        }

        // Runs on the main dispatcher because the permission checks and requests below need an
        // Activity on the UI thread. The context must be an Activity here, or the casts throw
        // ClassCastException.
        CoroutineScope(Dispatchers.Main).launch {
            // Fetch granted permissions from the Health Connect client.
            val grantedPermissions =
                healthConnectClient.permissionController.getGrantedPermissions()

            if (grantedPermissions.containsAll(requiredPermissions)) {
                // All required permissions are already granted.
                onPermissionsGranted()
                // The callback runs before this log line, so an exception in it skips the log.
                println("Permissions granted")
            } else {
                println("Permissions not granted")

                // Convert required permissions to an array of permission strings.
                val permissions = requiredPermissions.map { it.toString() }.toTypedArray()
                println("Permissions being requested: ${permissions.joinToString()}")

                // Check if any permissions have been permanently denied.
                var showSettings = false
                for (permission in permissions) {
                    // If any permission has no rationale to show, showSettings is set. The loop
                    // never breaks, so every such permission is logged.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity,
                            permission
                        )
                    ) {
                        println("Permission not granted and can't request again. Directing to settings.")
                        showSettings = true
                    }
                }

                // Request permissions if not permanently denied.
                if (Build.VERSION.SDK_INT >= 34 && !showSettings) {
                    // The launcher is used only on API 34 and above, and only when no permission
                    // was flagged. Every other case goes through
                    // ActivityCompat.requestPermissions.
                    requestPermissionsLauncher.launch(permissions)
                } else {
                    // 1003 marks the case where a permission could not be asked for again, and
                    // 1002 marks a plain request. The result handler can tell the two apart by
                    // this code.
                    val requestCode = if (showSettings) 1003 else 1002
                    ActivityCompat.requestPermissions(
                        context as Activity, permissions, requestCode
                    )
                }
            }
        }
    }

    /**
     * Aggregates the total number of steps recorded since the start of the current day.
     * Uses Health Connect's `aggregate` API to retrieve the data.
     *
     * @return The total number of steps for the current day, or 0 if unavailable.
     */
    suspend fun aggregateStepsData(): Int {
        // Returns 0 without querying when Health Connect was not found at construction.
        if (healthConnectClient == null) return 0

        // Get the current system timezone and calculate the start of the current day.
        val zoneId = ZoneId.systemDefault()
        // The window runs from local midnight in the system zone up to now. For example, at 14:30
        // local time the steps counted are those from 00:00 to 14:30. atStartOfDay uses the first
        // valid time of the day if midnight falls in a DST gap.
        val startOfDay = LocalDate.now(zoneId).atStartOfDay(zoneId).toInstant()
        val nowInstant = Instant.now()

        try {
            // Request the total steps aggregated between startOfDay and now.
            val response = healthConnectClient.aggregate(
                AggregateRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter.between(startOfDay, nowInstant)
                )
            )

            // Retrieve the aggregated result. Default to 0 if no data is available.
            return response[StepsRecord.COUNT_TOTAL]?.toInt() ?: 0
        } catch (e: Exception) {
            // Any failure, including a missing permission, is logged and ends in 0. A result of 0
            // therefore cannot tell no steps apart from an error.
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Calls the `aggregateStepsData()` function inside a specified coroutine scope.
     *
     * @param scope The coroutine scope in which the function is launched.
     */
    fun callAggregateStepsData(scope: CoroutineScope) {
        // The step count is thrown away. This only triggers the query.
        scope.launch {
            aggregateStepsData()
        }
    }

    /**
     * Synchronously runs the `aggregateStepsData()` function.
     *
     * @return The total number of steps for the current day.
     */
    @Throws(InterruptedException::class)
    fun aggregateStepsDataBlocking(): Int = runBlocking {
        // Blocks the calling thread until the aggregate query returns or fails.
        aggregateStepsData()
    }
}
