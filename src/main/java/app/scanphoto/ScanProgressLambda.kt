/*
 * Animates the scan screen's progress bar to the truncated percentage. It sets a label of the form
 * "page current of total", reading the refs that the page loop changes and the activity's page
 * count.
 */
package app.scanphoto

import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import kotlin.jvm.internal.Ref
import hm.scanner.two.arr.R

internal class ScanProgressLambda(private val activity: ScanPhotoActivity, private val progress: Ref.FloatRef, private val current: Ref.IntRef) {
    public operator fun invoke() {
        activity.binding.progressBar.setProgressCompat(progress.element.toInt(), true)
        val progressText = activity.getString(R.string.page) + " " + current.element + " " + activity.getString(R.string.of) + " " + activity.scannedPages.size
        activity.binding.tvProgress.setText(progressText)
    }
}
