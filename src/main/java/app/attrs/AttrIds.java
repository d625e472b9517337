/*
 * Holds one public static array of twelve integer attribute identifiers, shared by reference with
 * every reader.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969308, 2130969679, 2130969759, 2130969774};
}
