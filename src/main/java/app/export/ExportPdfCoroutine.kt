/*
 * Saves a document's PDF outside the app and then dismisses the progress dialog. On API 26 and
 * above it asks the user for a destination through a create-document intent launched on the main
 * dispatcher. On older versions it copies the file straight into a "PDF Scanner" folder and shows
 * a snackbar naming that folder. In both branches, a dismissal of the dialog is launched on the
 * main dispatcher at the end of run.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import launcher.FileLauncher
import logging.AppLogger

import hm.scanner.two.arr.data.models.Document

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File

class ExportPdfCoroutine(private val scope: CoroutineScope, private val document: Document, private val launcher: FileLauncher?, private val activity: Activity, private val dialog: Dialog) {
    fun run() {
        if (Build.VERSION.SDK_INT >= 26) {
            val intent = Intent("android.intent.action.CREATE_DOCUMENT")
            intent.addCategory("android.intent.category.OPENABLE")
            intent.type = "application/pdf"
            intent.putExtra("android.intent.extra.TITLE", document.title)
            // A null pdfPath gives no initial location.
            intent.putExtra("android.provider.extra.INITIAL_URI", document.pdfPath?.let { Uri.fromFile(File(it)) })
            scope.launch(Dispatchers.Main, block = ShareIntentCoroutine(launcher, intent, activity, null) as suspend CoroutineScope.() -> Unit)
        } else {
            try {
                // Uses the storage root when external storage is mounted, otherwise the public
                // Documents directory.
                val externalStorageDirectory = if ("mounted" == Environment.getExternalStorageState()) Environment.getExternalStorageDirectory() else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                val file = File(externalStorageDirectory, "PDF Scanner")
                if (!file.exists()) {
                    file.mkdirs()
                }
                // The title is used as the file name, with .pdf added when it is missing. copyTo
                // with true overwrites an existing file.
                val targetFile = File(file, if (document.title.endsWith(".pdf", true)) document.title else "${document.title}.pdf")
                // A null pdfPath throws here and, like a failed copy, is only logged. A missing
                // source file skips both the copy and the snackbar.
                val sourceFile = File(document.pdfPath!!)
                if (sourceFile.exists()) {
                    sourceFile.copyTo(targetFile, true)
                    scope.launch(Dispatchers.Main) { ShowSavedFileSnackbar(activity, file).run() }
                }
            } catch (e: Exception) {
                AppLogger.logger.e(e)
            }
        }
        scope.launch(Dispatchers.Main, block = DismissDialogCoroutine(dialog, null) as suspend CoroutineScope.() -> Unit)
    }
}
