/*
 * Keeps a device PDF as a Room row keyed by the integer idd, and as a Parcelable whose creator is
 * written in the class itself. Room and SQL queries use the column names, not the property names:
 * title is stored in _data and pdfPath in date, for example.
 */
package hm.scanner.two.arr.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A PDF file found on the device (table PdfModel, MediaStore columns). The strings carry the
 * names callers use: title is the file path (_data), docId the MediaStore id.
 */
@Entity(tableName = "PdfModel")
class PdfModel(
    @PrimaryKey @ColumnInfo(name = "idd") @JvmField var idd: Int,
    @ColumnInfo(name = "isSelected") @JvmField var isSelected: Int,
    @ColumnInfo(name = "isFav") @JvmField var isFav: Int,
    @ColumnInfo(name = "isRecent") @JvmField var isRecent: Int,
    @ColumnInfo(name = "dateRecent") @JvmField var dateRecent: Long,
    @ColumnInfo(name = "dateFav") @JvmField var dateFav: Long,
    @ColumnInfo(name = "id") @JvmField var docId: String?,
    @ColumnInfo(name = "_data") @JvmField var title: String?,
    @ColumnInfo(name = "_size") @JvmField var dateCreated: String?,
    @ColumnInfo(name = "bucket_display_name") @JvmField var dateModified: String?,
    @ColumnInfo(name = "date") @JvmField var pdfPath: String?,
    @ColumnInfo(name = "bucket_id") @JvmField var thumbPath: String?
) : Parcelable {

    /**
     * Writes the six numbers first, then the six strings, in declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idd)
        parcel.writeInt(isSelected)
        parcel.writeInt(isFav)
        parcel.writeInt(isRecent)
        parcel.writeLong(dateRecent)
        parcel.writeLong(dateFav)
        parcel.writeString(docId)
        parcel.writeString(title)
        parcel.writeString(dateCreated)
        parcel.writeString(dateModified)
        parcel.writeString(pdfPath)
        parcel.writeString(thumbPath)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PdfModel> {
            // Reads the values back in write order and passes them by position to the primary
            // constructor, whose parameter order is that same order, so moving one parameter
            // misplaces values on both sides.
            override fun createFromParcel(parcel: Parcel) = PdfModel(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

            // Used when a whole PdfModel array is unparcelled; every slot starts as null.
            override fun newArray(size: Int): Array<PdfModel?> = arrayOfNulls(size)
        }
    }
}
