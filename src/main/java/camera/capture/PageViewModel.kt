/*
 * Runs page writes through the repository on the IO dispatcher in the view model's scope, and
 * reads the capture mode setting from shared preferences.
 */
package camera.capture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MyRepository

class PageViewModel(val repository: MyRepository) : ViewModel() {

    /** A true BooleanResult when the scan taken is saved, which closes the camera. */
    val pages = repository.refreshState

    /**
     * Returns the launched Job, so callers can join it to wait until the page is saved.
     */
    fun insertPage(pPage: Page) = viewModelScope.launch(Dispatchers.IO) {
        repository.savePage(pPage)
    }

    fun insertPages(pList: ArrayList<Page>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.savePages(pList)
        }
    }

    /**
     * Falls back to false when the preference was never written.
     */
    fun isAutoCaptureMode(): Boolean =
        repository.preferences.sharedPreferences.getBoolean("cam_capture_mode_auto", false)
}
