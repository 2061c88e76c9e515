/*
 * Maps one scanned document to a Room row and carries it between Android components as a
 * Parcelable. doc_id is the primary key, so each row needs its own value. The title and date
 * strings are required, while the PDF and thumbnail paths may be null. Favourite and recent state
 * are Int columns, each with a Long value beside it.
 */
package hm.scanner.two.arr.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.scanner.models.DocumentCreator

/** A scanned document (table Document); its pages are Page rows with the same docId. */
@Entity(tableName = "Document")
class Document(
    @PrimaryKey @ColumnInfo(name = "doc_id") @JvmField var docId: String,
    @ColumnInfo(name = "title") @JvmField var title: String,
    @ColumnInfo(name = "date_created") @JvmField var dateCreated: String,
    @ColumnInfo(name = "date_modified") @JvmField var dateModified: String,
    @ColumnInfo(name = "no_pages") @JvmField var noPages: Int = 0,
    @ColumnInfo(name = "pdf_path") @JvmField var pdfPath: String? = null,
    @ColumnInfo(name = "thumb_path") @JvmField var thumbPath: String? = null,
    @ColumnInfo(name = "type") @JvmField var type: Int = 0,
    @ColumnInfo(name = "isFav") @JvmField var isFav: Int = 0,
    @ColumnInfo(name = "isRecent") @JvmField var isRecent: Int = 0,
    @ColumnInfo(name = "dateRecent") @JvmField var dateRecent: Long = 0,
    @ColumnInfo(name = "dateFav") @JvmField var dateFav: Long = 0
) : Parcelable {

    /** Numbers first, as the cursor code and DocumentCreator pass them; the NOT NULL strings must be set. */
    constructor(
        noPages: Int, type: Int, isFav: Int, isRecent: Int, dateRecent: Long, dateFav: Long,
        docId: String?, title: String?, dateCreated: String?, dateModified: String?,
        pdfPath: String?, thumbPath: String?
    ) : this(docId!!, title!!, dateCreated!!, dateModified!!, noPages, pdfPath, thumbPath, type, isFav, isRecent, dateRecent, dateFav)

    /**
     * Writes all twelve fields in declaration order. DocumentCreator has to read them back in the
     * same order and with the same types, or each later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(docId)
        parcel.writeString(title)
        parcel.writeString(dateCreated)
        parcel.writeString(dateModified)
        parcel.writeInt(noPages)
        // A null path is written as a null string and reads back as null.
        parcel.writeString(pdfPath)
        parcel.writeString(thumbPath)
        parcel.writeInt(type)
        parcel.writeInt(isFav)
        parcel.writeInt(isRecent)
        parcel.writeLong(dateRecent)
        parcel.writeLong(dateFav)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = DocumentCreator()
    }
}
