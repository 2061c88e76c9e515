package ads

/** Flags of the converter screens. */
object ViewUtilsFlags {
    /** The PDF-to-images screen opened from another app has set up its ads. */
    @JvmField var onPdfConvertToImagesScannedScreen = false
}
