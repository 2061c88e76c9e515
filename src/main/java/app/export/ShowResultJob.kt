package app.export

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/** Tells that a copied image was saved (saveImageJob, on the main thread); the last argument is unused. */
class ShowResultJob(private val activity: Activity, @Suppress("UNUSED_PARAMETER") unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ShowSavedToast(activity).execute()
}
