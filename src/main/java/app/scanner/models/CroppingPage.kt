/*
 * Holds one page's cropping state: the stored page fields from the constructor, plus mutable image
 * sizes, a point map and change flags. The camelCase properties read and write the snake_case
 * fields, so both names share the same storage. equals and hashCode cover every field, mutable
 * ones included. Changing a var such as rotation or croppingPointsChanged therefore changes the
 * hash of an instance already held in a hash-based collection.
 */
package app.scanner.models

class CroppingPage
constructor(
    val page_id: String,
    val doc_id: String,
    var cropping_points: String?,
    val file_path: String,
    val page_no: Int,
    val filter: String?,
    var rotation: Int,
    val size_index: Int,
    val page_scanned: Int,
    val filter_free_file_path: String?,
    val final_file_path: String?,
    var rotationForView: Float
) {
    // All four image sizes start at 0 until a caller assigns them.
    var originalImageWidth: Float = 0.0F
    var originalImageHeight: Float = 0.0F
    var scaledImageWidth: Float = 0.0F
    var scaledImageHeight: Float = 0.0F
    // Untyped storage behind pointsMap; it is null until set.
    var map: Map<*, *>? = null
    // Both change flags start false and are only changed by callers.
    var croppingPointsChanged: Boolean = false

    var rotationChanged: Boolean = false

    // The names the batch cropping code reads.
    val filePath: String get() = file_path
    var croppingPoints: String? get() = cropping_points; set(value) { cropping_points = value }
    val finalFilePath: String? get() = final_file_path
    val filterFreeFilePath: String? get() = filter_free_file_path
    // The cast is unchecked, so a map with other key or value types passes here. It fails only
    // when an entry is used as an Int to PointF pair.
    @Suppress("UNCHECKED_CAST")
    var pointsMap: Map<Int, android.graphics.PointF>? get() = map as Map<Int, android.graphics.PointF>?; set(value) { map = value }
    // Writes go straight to rotationForView, which equals and hashCode include.
    var viewRotation: Float get() = rotationForView; set(value) { rotationForView = value }

    // Floats are compared with compareTo. With that, NaN equals NaN and 0.0 differs from -0.0,
    // which stays consistent with Float.hashCode below.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CroppingPage) return false

        if (page_id != other.page_id) return false
        if (doc_id != other.doc_id) return false
        if (cropping_points != other.cropping_points) return false
        if (file_path != other.file_path) return false
        if (page_no != other.page_no) return false
        if (filter != other.filter) return false
        if (rotation != other.rotation) return false
        if (size_index != other.size_index) return false
        if (page_scanned != other.page_scanned) return false
        if (filter_free_file_path != other.filter_free_file_path) return false
        if (final_file_path != other.final_file_path) return false
        if (originalImageWidth.compareTo(other.originalImageWidth) != 0) return false
        if (originalImageHeight.compareTo(other.originalImageHeight) != 0) return false
        if (scaledImageWidth.compareTo(other.scaledImageWidth) != 0) return false
        if (scaledImageHeight.compareTo(other.scaledImageHeight) != 0) return false
        // Map equality compares entries, not identity.
        if (map != other.map) return false
        if (rotationForView.compareTo(other.rotationForView) != 0) return false
        if (croppingPointsChanged != other.croppingPointsChanged) return false
        if (rotationChanged != other.rotationChanged) return false

        return true
    }

    // Folds fields with the multiplier 31, in the same order as equals. A null field adds 0 and a
    // boolean adds 1 or 0. For example, page_id hash 5 and doc_id hash 2 give 31*5+2 = 157 after
    // two steps.
    override fun hashCode(): Int {
        var result = page_id.hashCode()
        result = 31 * result + doc_id.hashCode()
        result = 31 * result + (cropping_points?.hashCode() ?: 0)
        result = 31 * result + file_path.hashCode()
        result = 31 * result + page_no
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + rotation
        result = 31 * result + size_index
        result = 31 * result + page_scanned
        result = 31 * result + (filter_free_file_path?.hashCode() ?: 0)
        result = 31 * result + (final_file_path?.hashCode() ?: 0)
        result = 31 * result + originalImageWidth.hashCode()
        result = 31 * result + originalImageHeight.hashCode()
        result = 31 * result + scaledImageWidth.hashCode()
        result = 31 * result + scaledImageHeight.hashCode()
        result = 31 * result + (map?.hashCode() ?: 0)
        result = 31 * result + rotationForView.hashCode()
        result = 31 * result + (if (croppingPointsChanged) 1 else 0)
        result = 31 * result + (if (rotationChanged) 1 else 0)
        return result
    }

    // Lists the fields under their snake_case names; the alias properties do not appear
    // separately.
    override fun toString(): String {
        return "CroppingPage(page_id=$page_id, doc_id=$doc_id, cropping_points=$cropping_points, " +
            "file_path=$file_path, page_no=$page_no, filter=$filter, rotation=$rotation, " +
            "size_index=$size_index, page_scanned=$page_scanned, " +
            "filter_free_file_path=$filter_free_file_path, final_file_path=$final_file_path, " +
            "originalImageWidth=$originalImageWidth, originalImageHeight=$originalImageHeight, " +
            "scaledImageWidth=$scaledImageWidth, scaledImageHeight=$scaledImageHeight, " +
            "map=$map, rotationForView=$rotationForView, " +
            "croppingPointsChanged=$croppingPointsChanged, rotationChanged=$rotationChanged)"
    }
}
