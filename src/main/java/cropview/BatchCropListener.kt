package cropview

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import app.cropping.BitmapLoader
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Once the preview has its size, loads the page image into it (off the main thread), then stops listening. */
class BatchCropListener(
    private val activity: CameraCroppingActivity,
    private val path: String,
    @Suppress("unused") private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.binding.flPreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.lifecycleScope.launch(Dispatchers.IO) { BitmapLoader(activity, path).load() }
    }
}
