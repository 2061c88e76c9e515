// Stand-in for Matisse's MimeType: the image types the gallery lists.
package com.zhihu.matisse

enum class MediaType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
}
