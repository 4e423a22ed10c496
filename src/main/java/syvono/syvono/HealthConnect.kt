/*
 * Reads today's step count from Health Connect and hands it to the Today activity. On creation the
 * activity checks whether the steps read permission is already held; if so it reads at once,
 * otherwise it launches the Health Connect permission request. A grant leads to the same read,
 * which passes the "user" extra, "healthChecked" and the step total as a string to Today. A
 * refusal shows a toast and opens Today with "skipHealthConnect" set instead.
 */
package syvono.syvono

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.lifecycle.lifecycleScope
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import syvono.syvono.Models.User

class HealthConnect : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_connect)

        // The permission check and the read start as soon as the layout is set, so Today opens
        // without any user action.
        checkPermissionsAndRun()
    }

    private fun checkPermissionsAndRun() {

        val healthConnectClient = HealthConnectClient.getOrCreate(this)
        val permissions = setOf(
            HealthPermission.getReadPermission(StepsRecord::class)
        )

        // The launcher is registered here, before the coroutine below can call it, so it exists
        // whenever the request is needed.
        val requestPermissionActivityContract = PermissionController.createRequestPermissionResultContract()
        val requestPermissions = registerForActivityResult(requestPermissionActivityContract) { granted ->

            if (granted.containsAll(permissions)) {
                lifecycleScope.launch {
                    onPermissionAvailable(healthConnectClient) // permission granted
                }
            } else {

                Toast.makeText(this, "Health Connect Permissions not granted", Toast.LENGTH_SHORT).show()

                //user chose not to grant permission to health connect yet

                val intent = Intent(this, Today::class.java) //send them to the Today screen, flagged to skip health connect

                // Both "user" and "skipHealthConnect" are copied only when the incoming intent
                // carries a user; otherwise Today gets neither.
                if (this.intent.hasExtra("user")) {
                    val extras = this.intent.extras
                    if (extras != null) {
                        intent.putExtra("user", extras.getSerializable("user") as User)
                        intent.putExtra("skipHealthConnect", true)
                    }
                }

                startActivity(intent)

            }

        }

        lifecycleScope.launch {
            // getGrantedPermissions suspends, so this check runs inside the lifecycle coroutine.
            val granted = healthConnectClient.permissionController.getGrantedPermissions()
            if (!granted.containsAll(permissions)) {
                requestPermissions.launch(permissions)
            } else {
                onPermissionAvailable(healthConnectClient)
            }
        }

    }

    suspend fun onPermissionAvailable(healthConnectClient: HealthConnectClient) {

        val totalSteps = readDailyRecords(healthConnectClient)

        val intent = Intent(this, Today::class.java)
        if (this.intent.hasExtra("user")) {
            val extras = this.intent.extras
            if (extras != null) {
                intent.putExtra("user", extras.getSerializable("user") as User)
            }
        }

        // These two extras are set even when no "user" extra was present.
        intent.putExtra("healthChecked", true)
        intent.putExtra("totalSteps", totalSteps)

        startActivity(intent)

    }


    private suspend fun readDailyRecords(client: HealthConnectClient): String {

        val readCheck = HealthConnectClient.getOrCreate(this)

        // The window runs from local midnight to now; at 14:30 it covers 00:00 to 14:30 of the
        // same day.
        val endTime = ZonedDateTime.now()
        val startTime = endTime.truncatedTo(ChronoUnit.DAYS)

        val stepsRecordRequest = ReadRecordsRequest(
            recordType = StepsRecord::class,
            timeRangeFilter = TimeRangeFilter.between(startTime.toLocalDateTime(), endTime.toLocalDateTime())
        )

        val targetSteps = readCheck.readRecords(stepsRecordRequest)

        // Counts are summed in a Long; with no records the total stays 0 and "0" is returned.
        var totalSteps = 0L;
        for (stepRecord in targetSteps.records) {
            totalSteps += stepRecord.count
        }

        return totalSteps.toString()

    }

}
