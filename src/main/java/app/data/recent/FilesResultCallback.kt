/*
 * Handles two activity results for the files fragment. Mode 0 ignores the result's contents and
 * only checks, on Android 11 and later, whether all-files access is now granted: if so it starts
 * the document flow through DocumentHelper, and if not it shows a denial toast. Any other mode
 * reads the picked URIs from the result, takes persistable read permission for each one, and opens
 * the first in PdfViewExternalActivity under key_uri.
 */
package app.data.recent

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.activity.result.ActivityResult
import ads.AppFlags
import callback.ResultCallback
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.ui.main.fragments.files.FilesFragment
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import logging.AppLogger
import navigation.IntentUtils
import app.collections.ListUtils
import kotlin.Pair

class FilesResultCallback(
    val fragment: FilesFragment,
    val mode: Int
) : ResultCallback<Any> {

    override fun onActivityResult(output: Any) {
        val result = output as ActivityResult
        when (mode) {
            0 -> {
                // Below Android 11, mode 0 does nothing, because isExternalStorageManager exists
                // only from API 30.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        val activity = (fragment).activity
                        if (activity != null) {
                            DocumentHelper.launchWithViewModel(activity, fragment.getViewModel())
                        }
                        // Cleared even when the fragment is detached and nothing was launched.
                        AppFlags.isPending = false
                    } else {
                        val activity = (fragment).activity
                        if (activity != null) {
                            Toast.makeText(activity, "user denied permission", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                try {
                    val intent = result.data
                    // Keeps only the read-grant bit of the returned flags; for example, 0x41
                    // becomes 0x1. A null intent gives a null flag, but then neither branch below
                    // runs, so flag!! is never reached.
                    val flag: Int? = intent?.getFlags()?.and(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val activity = (fragment).activity
                    // Returns without opening anything when the fragment is detached.
                    val contentResolver = activity?.contentResolver ?: return
                    val list = ArrayList<Uri>()
                    // A single pick arrives in data and several picks arrive in clipData, so only
                    // one of the two is read.
                    if (intent?.getData() != null) {
                        val uri = intent.getData()
                        if (uri != null) {
                            contentResolver.takePersistableUriPermission(uri, flag!!)
                            list.add(uri)
                        }
                    } else if (intent?.getClipData() != null) {
                        val clipData = intent.getClipData()!!
                        val count = clipData.itemCount
                        for (i in 0 until count) {
                            val uri = clipData.getItemAt(i).uri
                            contentResolver.takePersistableUriPermission(uri, flag!!)
                            list.add(uri)
                        }
                    }
                    // Only the first URI is opened, even when several were picked and granted.
                    val selectedUri = ListUtils.firstOrNull(list)
                    if (selectedUri != null) {
                        val it = (fragment).activity
                        if (it != null) {
                            IntentUtils.startActivity(
                                it,
                                PdfViewExternalActivity::class.java,
                                arrayOf(Pair("key_uri", selectedUri))
                            )
                        }
                    }
                } catch (e: Exception) {
                    // An exception on any URI ends the loop, so later URIs get no grant and
                    // nothing is opened.
                    AppLogger.logger.e(e)
                }
            }
        }
    }
}
