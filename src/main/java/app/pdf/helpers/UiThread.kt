package app.pdf.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Runs f with this context on the main thread. */
fun Context.runOnUiThread(f: (Context) -> Unit) {
    Handler(Looper.getMainLooper()).post { f(this) }
}
