package utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File

/** View visibility and the permission checks and requests of the screens. */
object ViewUtils {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Shows a view that may have been made transparent or invisible. */
    @JvmStatic
    fun reveal(view: View) {
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean = granted(context, Manifest.permission.CAMERA)

    /** Asks for the camera; the answer comes to onRequestPermissionsResult with request code 8. */
    @JvmStatic
    fun requestCameraPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 8)
    }

    @JvmStatic
    fun hasMediaPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= 33 && granted(context, "android.permission.READ_MEDIA_IMAGES")

    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Asks for reading images; the answer comes with request code 100. */
    @JvmStatic
    fun requestStoragePermission(activity: Activity) {
        val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES"
        else Manifest.permission.READ_EXTERNAL_STORAGE
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 100)
    }

    /** True when the device's files may be read: storage permission, or all-files access from Android 11. */
    fun hasPermission(activity: Activity): Boolean =
        hasStoragePermission(activity) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())

    /** True when the device PDFs can be listed. */
    fun isEligible(activity: Activity): Boolean = hasPermission(activity)

    /**
     * Asks for access to the device's files: from Android 11 the all-files-access settings screen
     * (through [launcher], when [allFiles]); before it the storage permissions, request code 9.
     */
    fun requestPermission(activity: Activity, requestCode: Int, launcher: ActivityResultLauncher<Intent>, allFiles: Boolean, mask: Int) {
        if (allFiles && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launcher.launch(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                9
            )
        }
    }

    /** Deletes the file if it exists; false when it stays. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for reading storage through the launcher, which gets the answer. */
    @JvmStatic
    fun requestStoragePermission(@Suppress("UNUSED_PARAMETER") activity: Activity, launcher: ActivityResultLauncher<String>) {
        launcher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
