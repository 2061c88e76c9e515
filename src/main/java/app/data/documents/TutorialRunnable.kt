package app.data.documents

import hm.scanner.two.arr.ui.main.MainActivity

/** Main's tip once premium turns on (kind 2); this version's Main has no tip layout, so there is nothing to show. */
class TutorialRunnable(private val kind: Int, private val activity: MainActivity) : Runnable {
    override fun run() = Unit
}
