package app.scanphoto

import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import kotlin.jvm.internal.Ref

internal class ScanProgressLambda(private val activity: ScanPhotoActivity, private val progress: Ref.FloatRef, private val current: Ref.IntRef) {
    public operator fun invoke() {
        activity.binding.progressBar.setProgressCompat(progress.element.toInt(), true)
        // The text places the current page number and then the total page count between two string
        // resources.
        val progressText = activity.getString(2131952211) + " " + current.element + " " + activity.getString(2131952198) + " " + activity.scannedPages.size
        activity.binding.tvProgress.setText(progressText)
    }
}
