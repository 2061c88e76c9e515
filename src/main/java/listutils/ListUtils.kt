package listutils

/** The item whose picture stands for the list: the last one. */
fun List<Any?>.pickThumbnail(): Any? = lastOrNull()
