package hm.scanner.two.arr.batch

import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.os.Looper
import android.view.View
import hm.scanner.two.arr.ui.batch.BatchActivity
import org.robolectric.Robolectric
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.MyRepository
import java.io.File

/** Pages the tests make: a document saved through the app's repository, with its image files. */
object BatchTestPages {
    val repo: MyRepository get() = GlobalContext.get().get()

    /** Room refuses the main thread, as the app's coroutines do. */
    fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    fun jpeg(file: File, width: Int, height: Int, color: Int): String {
        file.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    /** A document of count pages, each a width x height image in its three files (scan, filter-free, final). */
    fun document(id: String, count: Int, width: Int = 60, height: Int = 100): Pair<Document, List<Page>> {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "PDF Scanner/.pics")
        val doc = Document(id, "Doc $id", "1", "1", count)
        val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        val pages = (1..count).map { n ->
            val c = colors[(n - 1) % colors.size]
            Page(
                "$id-p$n", id, null, jpeg(File(dir, "$id-$n.jpg"), width, height, c), n,
                filterFreeFilePath = jpeg(File(dir, "$id-$n-free.jpg"), width, height, c),
                finalFilePath = jpeg(File(dir, "$id-$n-final.jpg"), width, height, c)
            )
        }
        io { repo.saveDocument(doc); repo.savePages(pages) }
        return doc to pages
    }

    fun pages(docId: String): List<Page> = io { repo.findPagesByDocId(docId) }.sortedBy { it.pageNo }

    /** Runs the main looper, its clock 20 ms on each round, until the condition holds (background work runs meanwhile). */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The edit screen as the scan screen opens it, on the test's pages. */
    fun openEdit(doc: Document, pageCount: Int): BatchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BatchActivity::class.java)
            .putExtra("key_document", doc)
            .putExtra("key_document_out_side_to_scan", false)
            .putExtra("user_came_from_screen", 2)
        val activity = Robolectric.buildActivity(BatchActivity::class.java, intent).setup().get()
        waitFor("the pages") { activity.pages?.size == pageCount }
        return activity
    }

    /** What the edit screen starts when its [tool] is tapped. */
    fun startedBy(edit: BatchActivity, tool: (BatchActivity) -> View): Intent {
        tool(edit).performClick()
        return shadowOf(edit).nextStartedActivity
    }
}
