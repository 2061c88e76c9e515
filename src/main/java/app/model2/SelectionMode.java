/*
 * Enumerates NONE and SINGLE, with shared default filter and sorter constants.
 */
package app.model2;

public enum SelectionMode {

    NONE,
    SINGLE;

    public static final LevelReaders defaultFilter = new LevelReaders(27, 0);

    public static final Sorter defaultSorter = Sorter.DEFAULT;
}
