package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's coroutines run on. */
object CoroutineDispatchers {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
    /** Work off the main thread (file and database access). */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
    @JvmField
    val Main: CoroutineDispatcher = Dispatchers.Main
}
