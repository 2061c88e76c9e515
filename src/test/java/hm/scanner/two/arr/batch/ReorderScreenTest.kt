/*
 * Opens the reorder screen through the edit screen's reorder tool. It simulates a drag by calling
 * ReorderTouchCallback directly: onMove from position 0 to 2, then clearView to end the gesture.
 * The same three-page document is opened twice, closed first with back and then with done, and
 * each time the stored order is read back through the repository.
 */
package hm.scanner.two.arr.batch

import android.content.Intent
import hm.scanner.two.arr.batch.BatchTestPages.document
import hm.scanner.two.arr.batch.BatchTestPages.openEdit
import hm.scanner.two.arr.batch.BatchTestPages.startedBy
import hm.scanner.two.arr.batch.BatchTestPages.pages
import hm.scanner.two.arr.batch.BatchTestPages.waitFor
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import ixlalin.ReorderTouchCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reorder pages: drag a page, then done stores the new page numbers and back stores nothing. */
@RunWith(RobolectricTestRunner::class)
class ReorderScreenTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Takes a document that already has three pages, since openEdit waits for exactly three.
     */
    private fun open(doc: hm.scanner.two.arr.data.models.Document): IxlaLinActivity {
        // The reorder tool of the edit screen opens it.
        val intent = startedBy(openEdit(doc, 3)) { it.binding.tvDone }
        val activity = Robolectric.buildActivity(IxlaLinActivity::class.java, intent).setup().get()
        // Waits for three bound child views as well as three adapter items, because
        // findViewHolderForAdapterPosition below needs laid-out holders.
        waitFor("the pages") { activity.adapter.itemCount == 3 && activity.binding.images.childCount == 3 }
        return activity
    }

    /** Drags the first page onto the last one and lets go. */
    private fun dragFirstToLast(activity: IxlaLinActivity) {
        val list = activity.binding.images
        val callback = ReorderTouchCallback(activity)
        val dragged = list.findViewHolderForAdapterPosition(0)!!
        // A single move from position 0 to 2; the later assertion expects p1 and p3 to swap (p3,
        // p2, p1) rather than shift to (p2, p3, p1).
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)!!)
        // clearView stands for the finger lifting, which ends the drag.
        callback.clearView(list, dragged)
    }

    @Test
    fun backLeavesTheOrderAndDoneSavesTheNewOne() {
        val (doc, _) = document("r1", 3)

        val first = open(doc)
        dragFirstToLast(first)
        first.binding.back.performClick()
        assertTrue(first.isFinishing)
        // Back stored nothing, so the order is still p1, p2, p3.
        assertEquals(listOf("r1-p1", "r1-p2", "r1-p3"), pages("r1").map { it.pageId })

        val second = open(doc)
        dragFirstToLast(second)
        // Waits until the labels are redrawn by position: the holder now at position 0 shows 1.
        waitFor("labels by position") {
            (second.binding.images.findViewHolderForAdapterPosition(0) as ixlalin.PageViewHolder?)
                ?.pageNumber?.text == "1"
        }
        second.binding.done.performClick()
        assertTrue(second.isFinishing)
        waitFor("the new page numbers") { pages("r1").map { it.pageId } == listOf("r1-p3", "r1-p2", "r1-p1") }
        // pageNo is renumbered 1 to 3 in the new order, not carried over with each page.
        assertEquals(listOf(1, 2, 3), pages("r1").map { it.pageNo })
    }
}
