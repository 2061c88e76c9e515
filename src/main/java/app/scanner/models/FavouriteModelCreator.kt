/*
 * A Parcelable creator that hands the whole Parcel to FavouriteModel's Parcel constructor, which
 * does all the reading, and makes nullable arrays of the requested size.
 */
package app.scanner.models

import android.os.Parcel
import android.os.Parcelable
import hm.scanner.two.arr.data.models.FavouriteModel

class FavouriteModelCreator : Parcelable.Creator<FavouriteModel> {
    override fun createFromParcel(parcel: Parcel): FavouriteModel {
        return FavouriteModel(parcel)
    }

    override fun newArray(size: Int): Array<FavouriteModel?> {
        return arrayOfNulls(size)
    }
}
