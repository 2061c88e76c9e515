package launcher

import android.content.Intent

/** Starts the save-as picker intent of a PDF export (ShareIntentCoroutine). */
fun interface FileLauncher {
    fun launch(intent: Intent)
}
