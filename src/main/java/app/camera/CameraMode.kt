package app.camera

/** Where a scan or document flow was started from; passed between screens as its ordinal. */
enum class CameraMode {
    DEVICE_FILE,
    USER_CREATED_FILE,
    HOME_CAMERA,
    HOME_GALLERY,
    OPEN_WITH_IMPORT_IMAGES,
    OPEN_WITH_IMPORT_PDF,
    OPEN_WITH_IMPORT_PDF_TO_IMAGES
}
