/*
 * Plain holder of an untyped, initially empty entries list, with no logic.
 */
package app.evsanix;

import java.util.ArrayList;

public final class DialogCoroutine {
    public final ArrayList entries = new ArrayList();
}
