/*
 * Metering stage that sets the auto white balance region on a capture session when started with an
 * area. It reads the camera's CONTROL_MAX_REGIONS_AWB limit, defaulting to 0, and writes
 * CONTROL_AWB_REGIONS and reapplies the request only when the area is non-null and the limit is
 * positive; the timeout is set in every case.
 */
package camera.metering;

import camera.engine.CaptureSession;

import camera.action.MeteringRequest;

import app.camera.Logger;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

public final class AwbMeteringProcessor extends MeteringStage {

	public static final Logger LOG = Logger.getLogger(AwbMeteringProcessor.class.getSimpleName());

	@Override
	public final void applyArea(MeteringRequest state, MeteringRectangle area) {
		LOG.log(2, new Object[]{"onStarted:", "with area:", area});

		final int awbRegionsMax = (Integer) getCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
		if (area != null && awbRegionsMax > 0) {
			((CaptureSession) state).requestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[]{area});
			((CaptureSession) state).applyRequest();
		}

		setTimeout(Integer.MAX_VALUE);
	}
}
