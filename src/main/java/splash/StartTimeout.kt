package splash

import android.os.Handler
import android.os.Looper
import hm.scanner.two.arr.ui.start.StartActivity

/** The splash time limit: once [delayMillis] pass after start(), the splash moves on. */
class StartTimeout(private val activity: StartActivity, private val delayMillis: Long) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        handler.removeCallbacks(this)
        handler.postDelayed(this, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(this)
    }

    override fun run() {
        activity.proceedToNext()
    }
}
