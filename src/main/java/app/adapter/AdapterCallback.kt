package app.adapter

/** Whichever callback an adapter holds; each mode casts it to its own shape. */
typealias AdapterCallback<R> = Function<R>
