// Stand-in for Matisse's SelectionSpec holder: the one config the gallery reads.
package com.zhihu.matisse.internal.entity

object GalleryConfigHolder {
    @JvmField
    var instance = GalleryConfig()

    /** A fresh, valid config that becomes the one the gallery reads. */
    val config: GalleryConfig
        get() = GalleryConfig().also { it.valid = true; instance = it }
}
