package disposal

/** A subscription handle an Observer is given. */
interface Disposable
