/*
 * Holds a single delegate: a lazy value built from the given TutorialRunnable, or else an
 * EmptyCallback built from CameraListener.DEFAULT and minutes.
 */
package div.parsing

import callback.EmptyCallback
import camera.CameraListener
import java.util.concurrent.TimeUnit
import storage.TutorialRunnable

class DelayedReporter {
    val delegate: Any

    constructor(initReporter: TutorialRunnable) {
        this.delegate = lazy(initReporter)
    }

    constructor() {
        this.delegate = EmptyCallback(CameraListener.DEFAULT, TimeUnit.MINUTES)
    }
}
