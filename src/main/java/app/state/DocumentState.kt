package app.state

import androidx.lifecycle.LiveData

/** A list read from the database that re-emits when its table changes. */
typealias DocumentState = LiveData<*>
