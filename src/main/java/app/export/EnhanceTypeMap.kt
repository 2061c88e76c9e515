package app.export

object EnhanceTypeMap {
    /** Enhance type ordinal to BitmapFilters.applyEnhance's case: each type is its own case. */
    @JvmField
    val switchMap = IntArray(8) { it }
}
