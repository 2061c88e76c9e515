/*
 * Handles activity results for the batch screen, choosing by actionId. Id 0 marks a save as
 * pending and retries the export, and any other id checks all-files access before continuing with
 * the view model.
 */
package app.batch

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.widget.Toast
import androidx.activity.result.ActivityResult
import ads.AppFlags
import androidx.activity.result.ActivityResultCallback
import app.pdf.helpers.DocumentHelper.launchWithViewModel
import hm.scanner.two.arr.ui.batch.BatchActivity

class BatchPermissionCallback(val activity: BatchActivity, val actionId: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result as ActivityResult
        when (actionId) {
            0 -> { activity.pendingSave = true; activity.startExportIfPermitted() }
            else -> if (SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    launchWithViewModel(activity, activity.getViewModel())
                    AppFlags.suppressed = false
                } else
                    Toast.makeText(activity, "user denied permission", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
