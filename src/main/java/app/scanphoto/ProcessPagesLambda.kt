/*
 * Runs the scan screen's page pipeline for the activity. It reads the document and several flags
 * from the launching intent, then loads the document's pages through the view model. Each page not
 * yet scanned is loaded with Glide and flattened onto white, and this overwrites its source file.
 * It is then cropped with detected or stored corners and filtered, and the two versions are saved
 * before the page is stored. Progress is posted to the main thread before each page, and the batch
 * continuation runs on the main thread once the loop ends. A missing document or page list, or a
 * cropper that fails to load, finishes the activity instead.
 */
package app.scanphoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.export.getSourceScreen
import app.export.AppHelper
import app.export.BitmapSaver
import utils.BatchCroppingUtils
import app.camera.CameraMode
import files.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.pqpo.smartcropperlib.SmartCropper
import timber.log.Timber
import java.io.File
import hm.scanner.two.arr.R

internal class ProcessPagesLambda(
    private val activity: ScanPhotoActivity
) {

    /**
     * Glide's future get() blocks, so this belongs in a background coroutine; only UI work is
     * switched onto Dispatchers.Main.
     */
    suspend fun invokeSuspend(): Any? {
        // Both saved versions of every page go into this folder, which is created on first use and
        // kept on the activity.
        val photoFile = File(activity.filesDir, "PDF Scanner/.pics")
        if (!photoFile.exists()) {
            photoFile.mkdirs()
        }
        activity.photoFile = photoFile

        activity.document = activity.intent.extras?.getParcelable<Document>("key_document")
        activity.intent.extras?.getBoolean("key_document_cam_to_scan", false)
        // Each flag falls back to false when the extra or the whole extras bundle is absent.
        activity.isProcessing = activity.intent.extras?.getBoolean("key_document_batch_to_scan", false) ?: false
        activity.intent.extras?.getBoolean("key_document_main_to_scan", false)
        activity.isCropped = activity.intent.extras?.getBoolean("key_document_out_side_to_scan", false) ?: false
        // When isSaved is true, automatic corner detection is skipped below.
        activity.isSaved = activity.intent.extras?.getBoolean("key_doc_crop_auto", false) ?: false
        // When isRotated is true, the original filter name replaces the repository's colour filter
        // type.
        activity.isRotated = activity.intent.extras?.getBoolean("key_doc_filter_original", false) ?: false
        // Intents without a source screen count as DEVICE_FILE; the source is passed on to the
        // batch continuation at the end.
        val source = activity.intent.getSourceScreen() ?: CameraMode.DEVICE_FILE
        if (source == CameraMode.OPEN_WITH_IMPORT_PDF_TO_IMAGES) {
            Timber.tag("OW_Impt_Pdf2Img_Scan_Screen")
            Timber.e("When user opens pdf by selecting pdf to images from outside the app and it starts scanning images after converting from pdf")
        }

        val document = activity.document
        if (document == null) {
            activity.finish()
            return Unit
        }

        val pages: ArrayList<Page>? = activity.viewModel.loadPages(document)
        if (pages == null) {
            activity.finish()
            return Unit
        }
        activity.scannedPages = pages
        // Each page's share of the bar: with 4 pages step is 25, and progress starts at 25, so
        // pages show 25, 50, 75 and 100.
        val step = 100.0f / activity.scannedPages.size
        // A page's running number, shown in the label; it is stepped back for pages whose file is
        // invalid.
        val current = Ref.IntRef()
        val progress = Ref.FloatRef()
        progress.element = step
        activity.scannedPages.forEachIndexed { _, page ->
            ++current.element
            // The update runs before the page is processed, so the label names the page now being
            // worked on.
            withContext(Dispatchers.Main) {
                ScanProgressLambda(activity, progress, current).invoke()
            }
            // Pages processed earlier only advance the progress
            if (page.pageScanned == 1) {
                progress.element += step
            } else {
                val imagePath: String = page.filePath
                if (!FileUtils.isValidFile(File(imagePath))) {
                    // The page is skipped without advancing progress, and its number is reused by
                    // the next page.
                    --current.element
                } else {
                    val requestBuilder = try {
                        Glide.with(activity).asBitmap().load(imagePath)
                    } catch (e: Exception) {
                        return@forEachIndexed
                    }
                    val bitmap = try {
                        // Decoding is bounded to fit inside 2480 by 3508 while keeping the aspect
                        // ratio.
                        val options = RequestOptions().override(2480, 3508)
                        requestBuilder.apply(options.set(DownsampleStrategy.OPTION, DownsampleStrategy.FIT_CENTER)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
                    } catch (e: Exception) {
                        return@forEachIndexed
                    }

                    // Flatten the image onto a white background
                    val newBitmapFixed: Bitmap =
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
                    // -1 is opaque white as an ARGB int, so transparent areas of the image become
                    // white.
                    newBitmapFixed.eraseColor(-1)
                    val canvasFixed = Canvas(newBitmapFixed)
                    canvasFixed.drawBitmap(bitmap, 0.0f, 0.0f, null)
                    // The photo's own width, in which the crop screen saved the page's corners.
                    val photoWidth = BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(imagePath, this) }.outWidth
                    // The flattened, possibly downscaled bitmap replaces the source file at JPEG
                    // quality 70, which is why the width was read just before.
                    with(BitmapSaver) { newBitmapFixed.saveBitmapAsJpeg(imagePath, 70) }

                    // The native cropper cannot be loaded on every device
                    try {
                        SmartCropper.b()
                    } catch (e: Error) {
                        // The supported ABIs are logged as the message. The user is then told, and
                        // returning here drops the remaining pages and the batch hand-off.
                        val abis = Build.SUPPORTED_ABIS.joinToString(",")
                        Timber.tag("OS_NOT_SUPPORTED").e(Exception(abis, e), "os not supported")
                        withContext(Dispatchers.Main) {
                            UnsupportedDeviceLambda(activity).invoke()
                        }
                        return Unit
                    }
                    // Taken from the running count, so invalid pages leave no gaps in the
                    // numbering.
                    page.pageNo = current.element
                    // Corners are detected only when the page has none stored, the crop-mode
                    // preference is on (default true) and isSaved is false; otherwise stored
                    // corners are reused.
                    val quad: Array<Point>?
                    if (page.croppingPoints == null
                        && activity.viewModel.repo.preferences.sharedPreferences.getBoolean("key_cam_crop_mode", true)
                        && !activity.isSaved
                    ) {
                        quad = try {
                            SmartCropper.d(newBitmapFixed)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A detection failure leaves quad null, and the page is saved
                            // uncropped.
                            null
                        }
                    } else {
                        val savedPoints = page.croppingPoints
                        if (savedPoints != null) {
                            val pointList = FileUtils.stringToPoints(savedPoints)
                            // Stored corners are in the photo's width, so both axes are scaled by
                            // the width ratio. For example, a photo 4000 wide becomes a bitmap
                            // 2480 wide, and (1000, 2000) turns into (620, 1240). Any count other
                            // than four means no crop.
                            quad = if (pointList.size == 4) {
                                arrayOf(pointList[0], pointList[1], pointList[2], pointList[3])
                                    .apply { forEach { it.set(it.x * newBitmapFixed.width / photoWidth, it.y * newBitmapFixed.width / photoWidth) } }
                            } else {
                                null
                            }
                        } else {
                            quad = null
                        }
                    }

                    // Starts as the whole flattened image, so any crop failure falls back to it.
                    var croppedBitmap: Bitmap = newBitmapFixed
                    if (quad != null) {
                        try {
                            val cropped: Bitmap? = SmartCropper.a(newBitmapFixed, quad)
                            if (cropped != null) {
                                try {
                                    // The uncropped bitmap is recycled only once a separate
                                    // cropped one exists, since otherwise croppedBitmap still
                                    // refers to it.
                                    if (!newBitmapFixed.isRecycled) {
                                        newBitmapFixed.recycle()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                croppedBitmap = cropped
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }

                    // Pages of a copied document, where docId contains "_copy" in any case, get
                    // file names tagged the same way.
                    val timestamp: String =
                        if (page.docId.contains("_copy", true)) System.currentTimeMillis().toString() + "_copy" else System.currentTimeMillis()
                            .toString()
                    val originalPath: String =
                        FileUtils.saveBitmap(croppedBitmap, activity.photoFile, timestamp)
                    val presetName: String = if (activity.isRotated) {
                        activity.getString(R.string.filter_original)
                    } else {
                        activity.viewModel.repo.getColorFilterType()
                    }

                    // The unfiltered crop is saved first, then filtered, and only then recycled,
                    // so this order must hold.
                    val newBitmap = BatchCroppingUtils.applyFilter(
                        activity,
                        presetName,
                        croppedBitmap
                    )
                    AppHelper.recycleBitmaps(croppedBitmap)
                    val timestampCopy: String =
                        if (page.docId.contains("_copy", true)) System.currentTimeMillis().toString() + "_copy" else System.currentTimeMillis()
                            .toString()
                    val croppedPath: String =
                        FileUtils.saveBitmap(newBitmap, activity.photoFile, timestampCopy)
                    AppHelper.recycleBitmaps(newBitmap)
                    // The corners are copied into a list for serialising; the list stays empty
                    // when no quad was found.
                    val mutableList = ArrayList<Point>()
                    if (quad != null) {
                        val size = quad.size

                        for (index in 0
                                until size) {
                            val item = quad[index]
                            mutableList.add(item)
                        }
                    }

                    val serialQuad = FileUtils.pointsToString(mutableList)
                    // Chosen by the same rule as presetName, so the stored name matches the filter
                    // applied.
                    page.filter = if (activity.isRotated) {
                        activity.getString(R.string.filter_original)
                    } else {
                        activity.viewModel.repo.getColorFilterType()
                    }
                    page.croppingPoints = serialQuad
                    page.filterFreeFilePath = originalPath
                    page.finalFilePath = croppedPath
                    // Marks the page so that a later run only advances progress for it.
                    page.pageScanned = 1
                    val viewModel = activity.viewModel
                    // The save is awaited, so every page is stored before the screen hands on.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        SavePageLambda(viewModel, page).invoke()
                    }.join()
                    progress.element += step
                }
            }
        }

        // Reached once every page is handled, including pages that were skipped.
        withContext(Dispatchers.Main) {
            OpenBatchContinuation(activity, source, null).invokeSuspend(Unit)
        }

        return Unit
    }
}
