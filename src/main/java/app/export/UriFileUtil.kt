/*
 * Copies the content behind a URI into app-private files named after its display name.
 * getDisplayName finds the name and splitFileName cuts it into base and extension.
 * renameToDisplayName moves a file to that name within its own directory. copyUriToCache and
 * copyUriToDocs chain these steps and stream the bytes across in 4 KB chunks; the cache copy
 * throws on failure, while the documents copy logs the error and returns null.
 */
package app.export

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import hm.scanner.two.arr.ui.start.StartActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

object UriFileUtil {
    
    /**
     * Splits at the last dot and keeps the dot with the extension: "scan.v2.pdf" gives ["scan.v2",
     * ".pdf"], "notes" gives ["notes", ""], and ".nomedia" gives ["", ".nomedia"].
     */
    fun splitFileName(s: String): Array<String> {
        val r = s.lastIndexOf(".")
        var fileName = ""
        var fileExtension = ""
        if (r != -1) {
            fileExtension = s.substring(r)
            fileName = s.substring(0, r)
        } else {
            fileName = s
        }
        return arrayOf(fileName, fileExtension)
    }
    
    /**
     * For content URIs the DISPLAY_NAME of the first row is used. The URI path is the fallback
     * when that name is missing or the query fails. Only the text after the last separator is
     * kept, so "/storage/scan.pdf" becomes "scan.pdf". A URI with neither a name nor a path throws
     * at name!!.
     */
    fun getDisplayName(context: Context, uri: Uri): String {
        var name: String? = null
        if (uri.scheme == "content") {
            val q = context.contentResolver.query(uri, null, null, null, null)
            try {
                if (q != null && q.moveToFirst()) {
                    name = q.getString(q.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                q?.close()
            }
        }
        if (name == null) {
            name = uri.path
        }
        val cut = name!!.lastIndexOf(File.separator)
        if (cut != -1) {
            name = name.substring(cut + 1)
        }
        return name
    }
    
    fun renameToDisplayName(file: File, displayName: String): File {
        val fileTo = File(file.parent, displayName)
        // A display name that leads out of the file's directory, such as one containing "../",
        // leaves the file where it is.
        if (fileTo.canonicalFile.parentFile != file.canonicalFile.parentFile) {
            return file
        }
        if (fileTo != file) {
            if (fileTo.exists()) {
                if (fileTo.delete()) {
                    Timber.e("ArrUriUtil : Delete old $displayName file")
                }
            }
            if (file.renameTo(fileTo)) {
                Timber.e("ArrUriUtil: Rename file to $displayName")
            }
        }
        // The target is returned even when renameTo fails. Callers then open it for writing, so
        // the bytes still land under the display name.
        return fileTo
    }
    
    @Throws(IOException::class)
    fun copyUriToCache(context: Context, uri: Uri): File {
        val ips = context.contentResolver.openInputStream(uri)
        var fos: FileOutputStream? = null
        try {
        val displayName = getDisplayName(context, uri)
        val nameSplitArr = splitFileName(displayName)
        // createTempFile needs a prefix of at least three characters
        val prefix = nameSplitArr[0].padEnd(3, '_')
        val file = File.createTempFile(prefix, nameSplitArr[1], context.cacheDir)
        val finalFile = renameToDisplayName(file, displayName)
        finalFile.deleteOnExit()
        try {
            fos = FileOutputStream(finalFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        }
        if (ips != null) {
            val buf = ByteArray(4096)
            var n: Int
            while (-1 != ips.read(buf).also { n = it }) {
                fos!!.write(buf, 0, n)
            }
            ips.close()
        }
        if (fos != null) {
            fos.close()
        }
        return finalFile
        } finally {
            try {
                ips?.close()
            } finally {
                fos?.close()
            }
        }
    }
    
    fun copyUriToDocs(context: StartActivity, uri: Uri): File? {
        var result: File? = null
        try {
            val ips = context.contentResolver.openInputStream(uri)
            var fos: FileOutputStream? = null
            try {
            val displayName = getDisplayName(context, uri)
            val nameSplitArr = splitFileName(displayName)
            var file = File(context.filesDir, "PDF Scanner/.doc")
            if (!file.exists()) {
                file.mkdirs()
            }
            // Short names get a trailing space, so "ab.pdf" first becomes "ab .pdf". The rename
            // then deletes any existing "ab.pdf"; since "ab .pdf" has not been written yet,
            // renameTo fails and the copy goes to "ab.pdf", replacing an earlier file of that
            // name.
            if (nameSplitArr[0].length < 3) nameSplitArr[0] += " "
            
            file = File("$file${File.separator}${nameSplitArr[0]}${nameSplitArr[1]}")
            file = renameToDisplayName(file, displayName)
            // If the output cannot be opened, fos stays null and the fos!! write throws. The outer
            // catch logs that and null is returned.
            try {
                fos = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (ips != null) {
                val buf = ByteArray(4096)
                var n: Int
                while (-1 != ips.read(buf).also { n = it }) {
                    fos!!.write(buf, 0, n)
                }
                ips.close()
            }
            if (fos != null) {
                fos.close()
            }
            result = file
            } finally {
                try {
                    ips?.close()
                } finally {
                    fos?.close()
                }
            }
        } catch (th: Exception) {
            Timber.e(th)
        } catch (th: Error) {
            Timber.e(th)
        }
        return result
    }
}
