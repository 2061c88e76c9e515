package app.webview

/** A session that SessionFactory makes, in debug mode or not. */
class WebSession(val debugMode: Boolean, val parent: Any?)
