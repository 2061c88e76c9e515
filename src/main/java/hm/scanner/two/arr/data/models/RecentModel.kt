/*
 * Stores a recently opened PDF as a Room row and as a Parcelable; filePath is the primary key, so
 * recording a path again has to replace or update its existing row.
 */
package hm.scanner.two.arr.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.scanner.models.RecentModelCreator

/** A recently opened device PDF, keyed by its path. */
@Entity(tableName = "RecentModel")
class RecentModel(@PrimaryKey var filePath: String?, var dateRecent: Long) : Parcelable {

    /**
     * Reads the string, then the long, in writeToParcel's order.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeLong(dateRecent)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentModel> = RecentModelCreator()
    }
}
