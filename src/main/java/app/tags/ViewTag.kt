package app.tags

/** The tag a view's logs carry. */
class ViewTag(val id: String)
