/*
 * Enumerates four tags, HOME, FILES, RECENT and FAVOURITE, with @Keep keeping them from code
 * shrinking.
 */
package hm.scanner.two.arr.ui.main

import androidx.annotation.Keep

@Keep
enum class TagType {
    HOME, FILES, RECENT, FAVOURITE
}
