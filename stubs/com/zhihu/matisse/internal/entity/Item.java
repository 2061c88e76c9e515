// Stand-in for Matisse's Item: one image row of MediaStore, known by its id and content uri.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.net.Uri;

public class Item implements Parcelable {
    public final long id;
    public final Uri uri;

    /**
     * Always an image uri here; Matisse's Item also keeps mime type, size and duration, and builds
     * video uris for videos.
     */
    public Item(long id) {
        this.id = id;
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
