package app.util.range

import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel

/** Orders list rows: kind 12 by the time made favourite, 14 by the time last opened, newest first; any other kind by name. */
class ComparatorFactory(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        12 -> time(b, true).compareTo(time(a, true))
        14 -> time(b, false).compareTo(time(a, false))
        else -> name(a).compareTo(name(b), ignoreCase = true)
    }

    private fun time(item: Any?, favourite: Boolean): Long = when (item) {
        is Document -> if (favourite) item.dateFav else item.dateRecent
        is PdfModel -> if (favourite) item.dateFav else item.dateRecent
        else -> 0L
    }

    private fun name(item: Any?): String = when (item) {
        is Document -> item.title
        is PdfModel -> item.title.orEmpty()
        else -> ""
    }
}
