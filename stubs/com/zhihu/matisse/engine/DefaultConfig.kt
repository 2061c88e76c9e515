// Stand-in for Matisse's Glide image engine: loads gallery thumbnails and previews with Glide.
package com.zhihu.matisse.engine

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

class DefaultConfig {
    fun loadThumbnail(size: Int, imageView: ImageView, uri: Uri) {
        Glide.with(imageView).load(uri).override(size, size).centerCrop().into(imageView)
    }

    fun loadImage(imageView: ImageView, uri: Uri) {
        Glide.with(imageView).load(uri).fitCenter().into(imageView)
    }
}
