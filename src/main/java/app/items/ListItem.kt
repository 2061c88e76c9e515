package app.items

/** One entry of a list, holding [value]. */
class ListItem(val value: Any?)
