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
