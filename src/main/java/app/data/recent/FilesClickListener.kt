/*
 * Handles taps on the files screen. Each tap first asks MainActivity to load a native ad. After
 * that, if AppFlags.adShowing is clear, mode 0 starts a document picker limited to PDFs through
 * the fragment's launcher, and any other mode shows a toast saying permission was not granted.
 */
package app.data.recent

import android.content.Intent
import android.view.View
import android.widget.Toast
import ads.AppFlags
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.main.fragments.files.FilesFragment

/**
 * Mode 0 opens the system PDF picker, and any other mode only shows a permission toast. Neither
 * does anything while AppFlags.adShowing is set.
 */
class FilesClickListener(
    val fragment: FilesFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (fragment.activity as MainActivity).loadNativeAd()
                if (!AppFlags.adShowing) {
                    // The pending flag is cleared only on this path, just before the picker
                    // launches.
                    AppFlags.isPending = false
                    val mimeTypes = arrayOf("application/pdf")
                    // Setting one type and also EXTRA_MIME_TYPES limits the picker to PDFs, and
                    // the persistable grant flag lets the receiver keep access to the picked URIs.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    // grants a persistable permission to the URIs
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        )
                    }
                    fragment.documentPickerLauncher.launch(intent)
                }
            }
            else -> {
                (fragment.activity as MainActivity).loadNativeAd()
                if (!AppFlags.adShowing) {
                    val activity = fragment.activity
                    if (activity != null) {
                        Toast.makeText(activity, R.string.permission_not_granted, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
