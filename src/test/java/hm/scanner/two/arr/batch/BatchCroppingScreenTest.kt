package hm.scanner.two.arr.batch

import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import hm.scanner.two.arr.batch.BatchTestPages.document
import hm.scanner.two.arr.batch.BatchTestPages.openEdit
import hm.scanner.two.arr.batch.BatchTestPages.startedBy
import hm.scanner.two.arr.batch.BatchTestPages.pages
import hm.scanner.two.arr.batch.BatchTestPages.waitFor
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** Batch cropping: full-page corners and a quarter turn, saved into the page's files and row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatchCroppingScreenTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun fullPageAndRotateAreSavedToThePage() {
        val (doc, _) = document("c1", 2, width = 60, height = 100)
        // The crop tool of the edit screen opens the current page.
        val intent = startedBy(openEdit(doc, 2)) { it.binding.tvSave }
        val activity = Robolectric.buildActivity(BatchCroppingActivity::class.java, intent).setup().get()
        waitFor("the page and its outline") {
            activity.pageCount == 2 && activity.binding.polygonViewBatch.points.size == 4
        }
        assertEquals("Page 1 of 2", activity.binding.docName.text.toString())

        activity.binding.backHeaderBtn.performClick() // full page
        activity.binding.fit.performClick() // rotate
        waitFor("the turn") { !activity.isBusy }
        activity.binding.addMoreHeaderBtn.performClick() // save
        waitFor("the save") { activity.isFinishing && pages("c1")[0].rotation == 90 }

        val page = pages("c1")[0]
        assertNotNull(page.croppingPoints)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(page.finalFilePath, bounds)
        assertEquals(100 to 60, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun leavingAfterAnEditAsksFirstAndDropsTheEdit() {
        val (doc, _) = document("c2", 1, width = 60, height = 100)
        val intent = startedBy(openEdit(doc, 1)) { it.binding.tvSave }
        val activity = Robolectric.buildActivity(BatchCroppingActivity::class.java, intent).setup().get()
        waitFor("the page and its outline") { activity.binding.polygonViewBatch.points.size == 4 }
        activity.binding.fit.performClick() // rotate
        waitFor("the turn") { !activity.isBusy && activity.isModified }

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the leave") { activity.isFinishing }
        assertEquals(0, pages("c2")[0].rotation)
    }
}
