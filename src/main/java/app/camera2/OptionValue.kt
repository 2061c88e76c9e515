package app.camera2

/** Marks the camera option enums (cameraview's Control). */
interface OptionValue
