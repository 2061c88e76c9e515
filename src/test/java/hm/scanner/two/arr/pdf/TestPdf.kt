package hm.scanner.two.arr.pdf

import android.content.Context
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File

/** Writes an A4 PDF of [pages] pages, each a dark block and "Page n", locked with [password] if given. */
fun makeTestPdf(context: Context, file: File, pages: Int, password: String? = null): File {
    PDFBoxResourceLoader.init(context)
    PDDocument().use { doc ->
        repeat(pages) { i ->
            val page = PDPage(PDRectangle.A4)
            doc.addPage(page)
            PDPageContentStream(doc, page).use { cs ->
                cs.setNonStrokingColor(0.1f, 0.2f, 0.6f)
                cs.addRect(50f, 400f, 300f, 300f)
                cs.fill()
                cs.beginText()
                cs.setFont(PDType1Font.HELVETICA, 36f)
                cs.newLineAtOffset(60f, 760f)
                cs.showText("Page ${i + 1}")
                cs.endText()
            }
        }
        if (password != null) doc.protect(StandardProtectionPolicy(password + "-owner", password, AccessPermission()))
        file.parentFile?.mkdirs()
        doc.save(file)
    }
    return file
}

/** Runs the main looper until done() holds, while the PDF view's own threads work (at most 20 s). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The first view of class T under this view, depth first. */
inline fun <reified T : android.view.View> android.view.View.firstOf(): T? = firstOf(T::class.java)

fun <T : android.view.View> android.view.View.firstOf(cls: Class<T>): T? {
    if (cls.isInstance(this)) return cls.cast(this)
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).firstOf(cls)?.let { return it }
    return null
}

/** Types text into the dialog's field and presses its positive button. */
fun androidx.appcompat.app.AlertDialog.answer(text: String) {
    window!!.decorView.firstOf<android.widget.EditText>()!!.setText(text)
    getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
}

/** Runs block on another thread (Room refuses the main one) and gives its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching(block) }.apply { start(); join() }
    return result!!.getOrThrow()
}

/** Forgets FileProvider's roots, which it keeps from the first test's files folder (a new one each test here). */
fun forgetFileProviderRoots() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as HashMap<*, *>).clear() }
}
