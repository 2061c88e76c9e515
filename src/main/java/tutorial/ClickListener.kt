package tutorial

import hm.scanner.two.arr.ui.batch.BatchActivity
import tour.TourListener

/** The batch screen's tour: once it ends it is marked as shown, so it is not shown again. */
class ClickListener(private val activity: BatchActivity, @Suppress("unused") private val kind: Int) : TourListener {
    override fun onStarted() {}

    override fun onEnded() {
        activity.viewModel.repo.preferences.sharedPreferences.edit()
            .putBoolean("tutorial_showed_on_batch_screen", true).apply()
    }
}
