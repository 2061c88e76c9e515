// Stand-in for the camera device: a CameraView whose pictures are the image file named by the system property "scanner.camera.picture".
package com.otaliastudios.cameraview

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import java.io.File

/**
 * CameraView's engine and preview stay off (there is no camera here); the view opens with its
 * lifecycle owner, keeps the flash setting, and each picture taken hands the listeners the bytes
 * of the named file.
 */
class FileCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CameraView(context, attrs) {

    private var opened = false
    private var takingPicture = false
    private val mainHandler = Handler(Looper.getMainLooper())

    // CameraView runs without its engine in edit mode.
    override fun isInEditMode() = true

    override fun open() {
        opened = true
    }

    override fun close() {
        opened = false
    }

    override fun isOpened() = opened

    override fun isTakingPicture() = takingPicture

    // There is no lamp to light; the setting is kept for the screen to read back.
    private var flashSetting = Flash.OFF

    override fun getFlash() = flashSetting

    override fun setFlash(flash: Flash) {
        flashSetting = flash
    }

    override fun takePictureSnapshot() = takePicture()

    override fun takePicture() {
        if (!opened || takingPicture) return
        takingPicture = true
        mainHandler.post {
            takingPicture = false
            try {
                val path = System.getProperty(PICTURE_PROPERTY) ?: throw IllegalStateException("$PICTURE_PROPERTY is not set")
                val bytes = File(path).readBytes()
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                val stub = PictureResult.Stub().apply {
                    data = bytes
                    size = Size(bounds.outWidth, bounds.outHeight)
                    format = PictureFormat.JPEG
                    facing = Facing.BACK
                    rotation = 0
                }
                val result = PictureResult(stub)
                mListeners.forEach { it.onPictureTaken(result) }
            } catch (e: Exception) {
                val error = CameraException(e, CameraException.REASON_PICTURE_FAILED)
                mListeners.forEach { it.onCameraError(error) }
            }
        }
    }

    // No frames come from a file, so processors are only kept.
    override fun addFrameProcessor(processor: FrameProcessor?) {
        if (processor != null) mFrameProcessors.add(processor)
    }

    override fun removeFrameProcessor(processor: FrameProcessor?) {
        mFrameProcessors.remove(processor)
    }

    override fun clearFrameProcessors() {
        mFrameProcessors.clear()
    }

    companion object {
        const val PICTURE_PROPERTY = "scanner.camera.picture"
    }
}
