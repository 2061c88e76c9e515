/*
 * Maps one page of a scanned document to a Room row and to a Parcelable. page_id is the primary
 * key and doc_id ties the page to its Document. The cropping points, filter and extra image paths
 * are optional strings.
 */
package hm.scanner.two.arr.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.scanner.models.PageCreator

/** One page image of a Document (table Page, no foreign key). */
@Entity(tableName = "Page")
class Page(
    @PrimaryKey @ColumnInfo(name = "page_id") @JvmField var pageId: String,
    @ColumnInfo(name = "doc_id") @JvmField var docId: String,
    @ColumnInfo(name = "cropping_points") @JvmField var croppingPoints: String? = null,
    @ColumnInfo(name = "file_path") @JvmField var filePath: String,
    @ColumnInfo(name = "page_no") @JvmField var pageNo: Int,
    @ColumnInfo(name = "filter") @JvmField var filter: String? = null,
    @ColumnInfo(name = "rotation") @JvmField var rotation: Int = 0,
    @ColumnInfo(name = "size_index") @JvmField var sizeIndex: Int = 0,
    @ColumnInfo(name = "page_scanned") @JvmField var pageScanned: Int = 0,
    @ColumnInfo(name = "filter_free_file_path") @JvmField var filterFreeFilePath: String? = null,
    @ColumnInfo(name = "final_file_path") @JvmField var finalFilePath: String? = null
) : Parcelable {

    /**
     * Writes the eleven fields in declaration order, nullable strings included; PageCreator must
     * read them back in the same order and with the same types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageId)
        parcel.writeString(docId)
        parcel.writeString(croppingPoints)
        parcel.writeString(filePath)
        parcel.writeInt(pageNo)
        parcel.writeString(filter)
        parcel.writeInt(rotation)
        parcel.writeInt(sizeIndex)
        parcel.writeInt(pageScanned)
        parcel.writeString(filterFreeFilePath)
        parcel.writeString(finalFilePath)
    }

    /**
     * Nothing in the parcel is a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator()
    }
}
