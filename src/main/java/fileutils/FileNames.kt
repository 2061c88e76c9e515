package fileutils

import java.io.File

/** The file's name without its extension. */
fun File.fileName(): String = nameWithoutExtension
