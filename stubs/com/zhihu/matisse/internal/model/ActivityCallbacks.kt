// Stand-in for Matisse's AlbumCollection.AlbumCallbacks: the gallery hears of loaded albums.
package com.zhihu.matisse.internal.model

import android.database.Cursor

interface ActivityCallbacks {
    fun onAlbumLoad(cursor: Cursor)
    fun onAlbumReset()
}
