package app.scanner.models

import android.os.Parcel
import android.os.Parcelable
import hm.scanner.two.arr.data.models.Page

class PageCreator : Parcelable.Creator<Page> {
    override fun createFromParcel(parcel: Parcel): Page {
        // Arguments are read in parcel order. The first six strings become "null" text when
        // absent, while the last two stay nullable.
        return Page(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readString().toString(),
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
