/*
 * Three bridge kinds whose toString returns the lowercase tag, not the constant name.
 */
package web.bridge;

public enum BridgeType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");
    public final String tag;

    BridgeType(String tag)
    {
        this.tag = tag;
    }

    @Override
    public final String toString()
    {
        return tag;
    }
}
