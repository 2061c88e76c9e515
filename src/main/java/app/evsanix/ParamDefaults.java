/*
 * Shares one IndexedFunction, built with argument 21, as the PARAMS constant.
 */
package app.evsanix;

import app.functions.IndexedFunction;

public interface ParamDefaults {
    IndexedFunction PARAMS = new IndexedFunction(21);
}
