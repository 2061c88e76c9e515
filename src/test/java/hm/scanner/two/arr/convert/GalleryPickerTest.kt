/*
 * Drives the in-app gallery picker. A helper fills a fake MediaStore with three images in two
 * buckets, opens the picker from a bare host activity through openGalleryPicker, and rebuilds the
 * started picker from the captured intent. The tests then select in the grid, go through the
 * preview, the system picker and the album popup, and check what the result intent returns or
 * which album the grid shows.
 */
package hm.scanner.two.arr.convert

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.export.openGalleryPicker
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity
import com.zhihu.matisse.internal.ui.MediaSelectionFragment
import com.zhihu.matisse.ui.MyGalleryActivity
import hm.scanner.two.arr.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryPickerTest {
    @After
    fun stop() = stopKoin()

    private fun gallery(): MyGalleryActivity {
        // id % 2 splits the images: ids 1 and 3 go to b1/Camera1, id 2 to b0/Camera0, which gives
        // the All entry plus two buckets.
        FakeMediaProvider.install().rows += listOf(1L, 2L, 3L).map {
            mapOf("_id" to it, "bucket_id" to "b${it % 2}", "bucket_display_name" to "Camera${it % 2}", "_data" to "/sdcard/img$it.jpg")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.openGalleryPicker()
        val started = shadowOf(host).nextStartedActivityForResult
        // The picker must be started for a result with request code 10.
        assertEquals(10, started.requestCode)
        return Robolectric.buildActivity(MyGalleryActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun choosesImagesWithCountPreviewsAndReturnsThem() {
        val activity = gallery()
        assertEquals(3, activity.albumAdapter.count) // All + two buckets
        val grid = activity.findViewById<FrameLayout>(R.id.gallery_container).getChildAt(0) as RecyclerView
        // Lays the grid out by hand so its item views exist as children.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        assertEquals(3, grid.adapter!!.itemCount)
        (grid.getChildAt(2) as FrameLayout).getChildAt(1).performClick()
        (grid.getChildAt(0) as FrameLayout).getChildAt(1).performClick()
        // Items 2 and 0 are ticked, in that order, so the button counts two.
        assertEquals("Import (2)", activity.importButton.text.toString())

        (grid.getChildAt(1) as FrameLayout).getChildAt(0).performClick()
        // Clicking child 0 of item 1 opens the preview for a result instead of ticking the item.
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumPreviewActivity::class.java.name, preview.intent.component!!.className)
        val previewActivity = Robolectric.buildActivity(AlbumPreviewActivity::class.java, preview.intent).setup().get()
        // Ticking in the preview and going back gives a result intent, which is then fed to the
        // picker.
        previewActivity.checkBox.performClick()
        previewActivity.onBackPressed()
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewActivity).resultIntent)
        // The preview's result adds item 1, bringing the count to three.
        assertEquals("Import (3)", activity.importButton.text.toString())

        activity.importButton.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result keeps selection order: grid items 2, 0, 1 hold ids 3, 1, 2, each as a media
        // content uri.
        assertEquals(listOf(3L, 1L, 2L).map { Uri.parse("content://media/external/images/media/$it") },
            result.getParcelableArrayListExtra<Uri>("extra_result_selection"))
        assertEquals(listOf("/sdcard/img3.jpg", "/sdcard/img1.jpg", "/sdcard/img2.jpg"),
            result.getStringArrayListExtra("extra_result_selection_path"))
    }

    @Test
    fun showAllGoesThroughTheSystemPicker() {
        val activity = gallery()
        activity.showAllButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The system picker must be started with request code 5948.
        assertEquals(5948, chooser.requestCode)
        val picked = Intent().apply {
            // Two picked documents come back as ClipData items, and both reach the result list.
            clipData = ClipData.newRawUri("", Uri.parse("content://docs/1")).apply { addItem(ClipData.Item(Uri.parse("content://docs/2"))) }
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, picked)
        assertEquals(2, shadowOf(activity).resultIntent.getParcelableArrayListExtra<Uri>("extra_result_selection")!!.size)
    }

    @Test
    fun theAlbumButtonListsTheAlbumsAndShowsThePickedOne() {
        val activity = gallery()
        activity.findViewById<View>(R.id.iv_gallery_album).performClick()
        val albums = activity.folderPopup.popup.listView!!
        assertEquals(3, albums.adapter.count)
        // Position 2 in the list is Camera0, which holds only id 2.
        albums.performItemClick(null, 2, 2) // All, Camera1, Camera0
        // Lets the fragment swap commit before the grid fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.supportFragmentManager.findFragmentByTag("MediaSelectionFragment")!!
        assertEquals("Camera0", grid.requireArguments().getParcelable<Album>("extra_album")!!.displayName)
    }
}
