/*
 * A Parcelable creator that lets RecentModel's Parcel constructor do the reading, and makes
 * nullable arrays of the requested size.
 */
package app.scanner.models

import android.os.Parcel
import android.os.Parcelable
import hm.scanner.two.arr.data.models.RecentModel

class RecentModelCreator : Parcelable.Creator<RecentModel> {
    override fun createFromParcel(parcel: Parcel): RecentModel {
        return RecentModel(parcel)
    }

    override fun newArray(size: Int): Array<RecentModel?> {
        return arrayOfNulls(size)
    }
}
