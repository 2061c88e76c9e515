package splash

import hm.scanner.two.arr.ui.start.StartActivity

/** Moves the splash on once the remote config and the ads are ready. */
class ProceedCallback(private val activity: StartActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.proceedToNext()
    }
}
