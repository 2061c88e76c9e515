package app.expression.core;

public abstract class ModeSwitchMap {
    public static final int[] SWITCH_MAP;

    // Maps enum ordinals to switch case labels.
    static {
        // Length follows SizeMode's constant count; every ordinal left unset stays 0.
        int[] intArray0 = new int[SizeMode.values().length];

        try {
            intArray0[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        SWITCH_MAP = intArray0;
    }
}
