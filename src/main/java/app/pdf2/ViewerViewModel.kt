package app.pdf2

import ads.AdRepository
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.data.models.RecentModel
import kotlinx.coroutines.CoroutineScope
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
            block = SaveRecentCoroutine(this, pObj, null) as suspend CoroutineScope.() -> Unit
        )

    @JvmField
    var lastQuery: String? = null

    @JvmField
    var currentPage: Int = 0

    @JvmField
    var hasMore: Boolean = false

    @JvmField
    val repo: MyRepository = pRepo

    val repository: MyRepository get() = pRepo

    /** The banner the viewer of the app's documents shows. */
    val adRepository = AdRepository()

    /** The native ad the viewer shows, as CaseLambda case 29 hands it on. */
    val adState: AdRepository get() = adRepository

    /** The "reading_native" ad lanbenia.showNativeAd loaded (the ad SDK stand-ins load none). */
    var readingNativeAd: CombinedNativeAdPair? = null

    fun onAdLoaded(ad: CombinedNativeAdPair) {
        readingNativeAd = ad
    }

    /** Runs on IO, like saveRecent. */
    fun savePdfModel(pdfModel: PdfModel): Job =
        viewModelScope.launch(Dispatchers.IO, block = SavePdfModelCoroutine(this, pdfModel, null) as suspend CoroutineScope.() -> Unit)

    /** The file's favourite row, which the device PDF list reads back on each refresh. */
    fun saveFavourite(favourite: FavouriteModel): Job =
        viewModelScope.launch(Dispatchers.IO, block = SaveFavouriteCoroutine(this, favourite, null) as suspend CoroutineScope.() -> Unit)

    fun deleteFile(path: String): Job =
        viewModelScope.launch(Dispatchers.IO, block = DeleteFileCoroutine(this, path, null) as suspend CoroutineScope.() -> Unit)

    /** Keeps the viewer's page layout for the next PDF opened. */
    fun savePref() {
        pRepo.preferences.sharedPreferences.edit().putBoolean("continuous_pages", isContinuous()).apply()
    }

    /** The PDF pages follow the system's dark theme. */
    fun toggleNightModePref(config: Configuration) {
        val night = config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        pRepo.preferences.sharedPreferences.edit().putBoolean("key_night_mode_view", night).apply()
    }
}
