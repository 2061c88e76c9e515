// Stand-in for Matisse's Album: one MediaStore image bucket (id "-1" is all images), read from an AlbumCollection row.
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    public static final String ALL_ID = "-1";
    public static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "count"};

    public final String id;
    public final String displayName;
    public final long count;

    public Album(String id, String displayName, long count) {
        this.id = id;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Reads columns 1 to 3 by position, so rows must keep COLUMNS order; Matisse looks these
     * columns up by name.
     */
    public static Album valueOf(Cursor cursor) {
        return new Album(cursor.getString(1), cursor.getString(2), cursor.getLong(3));
    }

    public boolean isAll() {
        return ALL_ID.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
