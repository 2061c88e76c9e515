/*
 * Stores a favourite PDF as a Room row and as a Parcelable; filePath is the primary key, so a path
 * appears at most once.
 */
package hm.scanner.two.arr.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.scanner.models.FavouriteModelCreator

/** A favourite device PDF, keyed by its path. */
@Entity(tableName = "FavouriteModel")
class FavouriteModel(@PrimaryKey var filePath: String?, var dateFav: Long) : Parcelable {

    /**
     * Reads the string, then the long, matching the order in which writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeLong(dateFav)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavouriteModel> = FavouriteModelCreator()
    }
}
