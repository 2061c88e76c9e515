/*
 * Round-trips Document and Page through a Parcel and checks that every constructor value comes
 * back in place, nulls included. The throughParcel helper writes the object, rewinds the parcel to
 * position 0 so createFromParcel reads from the start, and recycles the parcel afterwards.
 */
package hm.scanner.two.arr.data.models

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screens hand documents and pages to each other as parcels (key_document, key_page). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // no app start needed
class ModelsParcelTest {

    private fun <T : Parcelable> T.throughParcel(creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun documentAndPageKeepEveryFieldAndTheirNulls() {
        val doc = Document("d", "T", "c", "m", 3, null, "/t.jpg", 1, 1, 0, 7, 8).throughParcel(Document.CREATOR)
        // dateRecent and dateFav come back as Long, and list equality compares boxed types, so the
        // expected values are written 7L and 8L; an Int 7 would not equal a Long 7.
        assertEquals(listOf("d", "T", "c", "m", 3, null, "/t.jpg", 1, 1, 0, 7L, 8L),
            listOf(doc.docId, doc.title, doc.dateCreated, doc.dateModified, doc.noPages, doc.pdfPath, doc.thumbPath, doc.type, doc.isFav, doc.isRecent, doc.dateRecent, doc.dateFav))
        val page = Page("p", "d", null, "/1.jpg", 2, null, 90, 1, 1, null, "/f.jpg").throughParcel(Page.CREATOR)
        // Each nullable Page field (croppingPoints, filter, filterFreeFilePath) must come back as
        // null, not as an empty value.
        assertEquals(listOf("p", "d", null, "/1.jpg", 2, null, 90, 1, 1, null, "/f.jpg"),
            listOf(page.pageId, page.docId, page.croppingPoints, page.filePath, page.pageNo, page.filter, page.rotation, page.sizeIndex, page.pageScanned, page.filterFreeFilePath, page.finalFilePath))
    }
}
