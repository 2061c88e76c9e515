package permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/** Opens this app's page in the system settings; the launcher gets the result on the way back. */
fun Activity.openAppSettings(launcher: ActivityResultLauncher<Intent>) {
    launcher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
}
