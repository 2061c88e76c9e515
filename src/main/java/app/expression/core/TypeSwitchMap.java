package app.expression.core;

public abstract class TypeSwitchMap {
    public static final int[] SWITCH_MAP;

    // Maps enum ordinals to switch case labels.
    static {
        // Sized by SizeMode's constant count; only ordinal 1 maps to 1.
        int[] intArray0 = new int[SizeMode.values().length];

        try {
            intArray0[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        SWITCH_MAP = intArray0;
    }
}
