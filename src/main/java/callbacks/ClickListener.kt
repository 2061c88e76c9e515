package callbacks

import app.export.ActionHolder

/** The screen waiting for the network (target) and which kind of screen it is (action). */
class ClickListener(val action: Int, val target: Any) : ActionHolder
