package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    /** Work off the main thread (file and database access). */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}
