package capture

import camera.capture.CameraListener
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import hm.scanner.two.arr.ui.camera.CameraActivity

/** Auto-capture: each preview frame goes to CameraListener, which looks for a page in it. */
class AutoCaptureProcessor(activity: CameraActivity) : FrameProcessor {

    private val listener = CameraListener(activity)

    override fun process(frame: Frame) = listener.process(frame)
}
