/*
 * Static table filled once at class load and read through ordinalMap.
 */
package app.export;

import util.ArrayFactory;

// Maps enum ordinals to the case indices of a switch.
public abstract class StateOrdinalMap {

    public static final int[] ordinalMap;

    static {
        int count = ArrayFactory.createArray(6).length;
        // Slots never assigned keep the int default 0, which matches no case.
        int[] map = new int[count];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 3 is mapped last and to case 6, out of sequence: ordinalMap[4] is 4 while
            // ordinalMap[3] is 6.
            map[3] = 6;
        } catch (NoSuchFieldError e) {}
        ordinalMap = map;
    }
}
