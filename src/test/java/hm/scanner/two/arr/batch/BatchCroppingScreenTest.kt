/*
 * Each test builds its document through BatchTestPages and opens the crop screen from the intent
 * the edit screen starts for its crop tool. waitFor then runs the main looper while background
 * work completes. Checks read back page rows through the repository and decode the saved image
 * files, not just the screen. Koin is stopped after each test, so no test inherits the previous
 * one's context.
 */
package hm.scanner.two.arr.batch

import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import files.FileUtils
import hm.scanner.two.arr.batch.BatchTestPages.io
import hm.scanner.two.arr.batch.BatchTestPages.jpeg
import hm.scanner.two.arr.batch.BatchTestPages.repo
import java.io.File
import hm.scanner.two.arr.batch.BatchTestPages.document
import hm.scanner.two.arr.batch.BatchTestPages.openEdit
import hm.scanner.two.arr.batch.BatchTestPages.startedBy
import hm.scanner.two.arr.batch.BatchTestPages.pages
import hm.scanner.two.arr.batch.BatchTestPages.waitFor
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
        // A 60 x 100 page (width x height); after a quarter turn its final file should decode as
        // 100 x 60.
        val (doc, _) = document("c1", 2, width = 60, height = 100)
        // The crop tool of the edit screen opens the current page.
        val intent = startedBy(openEdit(doc, 2)) { it.binding.tvSave }
        // Built from the captured intent, so the activity receives exactly the extras the edit
        // screen passes.
        val activity = Robolectric.buildActivity(BatchCroppingActivity::class.java, intent).setup().get()
        // Both conditions must hold: both pages loaded and the outline has four corners, so the
        // clicks below act on a ready screen.
        waitFor("the page and its outline") {
            activity.pageCount == 2 && activity.binding.polygonViewBatch.points.size == 4
        }
        assertEquals("Page 1 of 2", activity.binding.docName.text.toString())

        activity.binding.backHeaderBtn.performClick() // full page
        activity.binding.fit.performClick() // rotate
        // The looper keeps running until isBusy clears, so the save below follows a finished turn.
        waitFor("the turn") { !activity.isBusy }
        activity.binding.addMoreHeaderBtn.performClick() // save
        // Both conditions are needed: the activity closing, and page 1's row, read back through
        // the repository, holding the 90° turn.
        waitFor("the save") { activity.isFinishing && pages("c1")[0].rotation == 90 }

        val page = pages("c1")[0]
        assertNotNull(page.croppingPoints)
        // inJustDecodeBounds reads only the size: 60 x 100 turned a quarter gives outWidth 100 and
        // outHeight 60, so the full-page crop kept the whole image.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(page.finalFilePath, bounds)
        assertEquals(100 to 60, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun theSecondCameraPageShowsItsCornersAndSaves() {
        // Two camera pages, a tall red one and a wide green one, each with its corners (a plain
        // rectangle a tenth in from its edges) in its own pixels.
        val (doc, made) = document("c3", 2)
        jpeg(File(made[0].filePath), 300, 1500, Color.RED)
        jpeg(File(made[1].filePath), 1000, 700, Color.GREEN)
        made[0].croppingPoints = FileUtils.pointsToString(listOf(Point(30, 150), Point(270, 150), Point(270, 1350), Point(30, 1350)))
        made[1].croppingPoints = FileUtils.pointsToString(listOf(Point(100, 70), Point(900, 70), Point(900, 630), Point(100, 630)))
        // The changed rows are saved again, so the crop screen loads these images and corners.
        io { repo.savePages(made) }
        val intent = startedBy(openEdit(doc, 2)) { it.binding.tvSave }
        val activity = Robolectric.buildActivity(BatchCroppingActivity::class.java, intent).setup().get()
        waitFor("the page and its outline") { activity.binding.polygonViewBatch.points.size == 4 }

        activity.binding.ivRight.performClick() // next page
        val outline = activity.binding.polygonViewBatch
        // pointsMap must be non-null and equal the drawn outline, so page 1's outline still on
        // screen does not satisfy the wait.
        waitFor("page 2's outline") { activity.pageState!!.pointsMap.let { it != null && it == outline.points } }
        val shown = BatchCroppingActivity.sharedBitmap!!
        // The centre pixel must be green (page 2's 1000 x 700 image), not red (page 1's).
        val middle = shown.getPixel(shown.width / 2, shown.height / 2)
        assertTrue("page 2's own image", Color.green(middle) > 200 && Color.red(middle) < 60)
        // Corner 3 lands at 90% of the shown bitmap's width and height, so (900, 630) was scaled
        // from 1000 x 700 to the displayed size, within 2 pixels.
        assertEquals(shown.width * 0.9f, outline.points.getValue(3).x, 2f)
        assertEquals(shown.height * 0.9f, outline.points.getValue(3).y, 2f)
        activity.binding.fit.performClick() // rotate
        waitFor("the turn") { !activity.isBusy }
        activity.binding.addMoreHeaderBtn.performClick() // save
        // Index 1 is the second page, the one that was turned.
        waitFor("the save") { activity.isFinishing && pages("c3")[1].rotation == 90 }
    }

    @Test
    fun leavingAfterAnEditAsksFirstAndDropsTheEdit() {
        val (doc, _) = document("c2", 1, width = 60, height = 100)
        val intent = startedBy(openEdit(doc, 1)) { it.binding.tvSave }
        val activity = Robolectric.buildActivity(BatchCroppingActivity::class.java, intent).setup().get()
        waitFor("the page and its outline") { activity.binding.polygonViewBatch.points.size == 4 }
        activity.binding.fit.performClick() // rotate
        // isModified is awaited as well, because this test's back press follows an edit.
        waitFor("the turn") { !activity.isBusy && activity.isModified }

        activity.onBackPressed()
        // The cast fails unless back showed an AndroidX AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the leave") { activity.isFinishing }
        // Rotation 0 shows that the positive choice left without storing the turn.
        assertEquals(0, pages("c2")[0].rotation)
    }
}
