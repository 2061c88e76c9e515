package files

import java.io.File

/** The file's name without its extension. */
fun baseName(file: File): String = file.nameWithoutExtension
