/*
 * Rebuilds a Page from a Parcel by reading eleven values straight into the constructor in argument
 * order. The parcel layout and the constructor order must therefore agree.
 */
package app.scanner.models

import android.os.Parcel
import android.os.Parcelable
import hm.scanner.two.arr.data.models.Page

class PageCreator : Parcelable.Creator<Page> {
    /**
     * The first, second and fourth strings go through toString, so a null read there becomes the
     * text "null".
     */
    override fun createFromParcel(parcel: Parcel): Page {
        // Arguments are read in parcel order; the nullable strings stay null.
        return Page(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString(),
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<Page?> {
        return arrayOfNulls(size)
    }
}
