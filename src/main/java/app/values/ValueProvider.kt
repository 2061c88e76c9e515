package app.values

/** Work run when its value is asked for. */
fun interface ValueProvider {
    fun execute()
}
