package app.pdf2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.RecentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.MyRepository

class ViewerViewModel(private val pRepo: MyRepository) : ViewModel() {

    val items = pRepo.documentLiveDataAux

    /**
     * Returns true when the preference has never been set.
     */
    fun isContinuous(): Boolean = pRepo.preferences.sharedPreferences.getBoolean("continuous_pages", true)

    /**
     * Runs on IO. The job is tied to viewModelScope and is cancelled when the ViewModel is
     * cleared.
     */
    fun saveRecent(pObj: RecentModel): Job =
        viewModelScope.launch(
            Dispatchers.IO,
            block = SaveRecentCoroutine(this, pObj)
        )

    @JvmField
    var lastQuery: String? = null

    @JvmField
    var currentPage: Int = 0

    @JvmField
    var hasMore: Boolean = false
}
