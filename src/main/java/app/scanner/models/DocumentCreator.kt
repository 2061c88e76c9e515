/*
 * Rebuilds a Document from a Parcel by reading twelve values in the order they were written. It
 * then passes them to the constructor grouped as ints, then longs, then strings. The read order
 * must match the order used when writing; any shift hands values to the wrong fields.
 */
package app.scanner.models

import android.os.Parcel
import android.os.Parcelable
import hm.scanner.two.arr.data.models.Document

class DocumentCreator : Parcelable.Creator<Document> {
    override fun createFromParcel(parcel: Parcel): Document {
        // Fields are read in parcel order, then passed in the constructor's order
        val firstString = parcel.readString().toString()
        // toString turns a null read into the text "null" for the first four strings, while the
        // fifth and sixth strings stay nullable.
        val secondString = parcel.readString().toString()
        val thirdString = parcel.readString().toString()
        val fourthString = parcel.readString().toString()
        val firstInt = parcel.readInt()
        val fifthString = parcel.readString()
        val sixthString = parcel.readString()
        val secondInt = parcel.readInt()
        val thirdInt = parcel.readInt()
        val fourthInt = parcel.readInt()
        val firstLong = parcel.readLong()
        val secondLong = parcel.readLong()
        return Document(
            firstInt,
            secondInt,
            thirdInt,
            fourthInt,
            firstLong,
            secondLong,
            firstString,
            secondString,
            thirdString,
            fourthString,
            fifthString,
            sixthString
        )
    }

    /**
     * Returns a nullable array of the requested size, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<Document?> {
        return arrayOfNulls(size)
    }
}
