package app.transitions

/** Names a shared element of a screen transition. */
class SharedElementInfo(val screenName: String, val imageResourceName: String, val identity: Int)
