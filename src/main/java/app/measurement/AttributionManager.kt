/*
 * Wraps the callback-based calls of the Android MeasurementManager as suspending functions: an API
 * status query, source registration and trigger registration. Each call suspends until the
 * MeasurementCallback built around its continuation is invoked. All calls share the single manager
 * fetched from the Context at construction.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent

import androidx.annotation.RequiresPermission

import app.executor.IntLambda
import app.outcome.MeasurementCallback
import app.pdf.helpers.DocumentHelper
import app.platform.MeasurementRequests

import kotlinx.coroutines.suspendCancellableCoroutine

class AttributionManager(context: Context) : DocumentHelper() {

    /**
     * If the platform returns null for this service, the non-null declared type makes construction
     * throw.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override suspend fun suspendForResult(): Any =
        suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus(IntLambda(5), MeasurementCallback(cont))
        }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override suspend fun onUriInput(uri: Uri, event: InputEvent?) {
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerSource(uri, event, IntLambda(2), MeasurementCallback(cont))
        }
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override suspend fun loadUri(uri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerTrigger(uri, IntLambda(6), MeasurementCallback(cont))
        }
    }

    override suspend fun onAction(path: ActionRequest) {
        // Always fails; the request is not used
        suspendCancellableCoroutine<Unit> {
            MeasurementRequests.buildAction()
            throw NullPointerException()
        }
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override suspend fun onUpdate(request: UpdateRequest) {
        // Always fails; the request is not used
        suspendCancellableCoroutine<Unit> {
            MeasurementRequests.buildUpdate()
            throw NullPointerException()
        }
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override suspend fun onCommand(command: TutorialRunnable) {
        // Always fails; the command is not used
        suspendCancellableCoroutine<Unit> {
            MeasurementRequests.buildCommand()
            throw NullPointerException()
        }
    }
}
