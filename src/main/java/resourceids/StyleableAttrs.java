/*
 * Holds static int constants set once in the static initializer. There are five single values
 * fixed at 0, 1 or 2, and seven int arrays of resource attribute ids.
 */
package resourceids;

public abstract class StyleableAttrs
{
    /**
     * valueZero, valueOne and valueTwo hold 0, 1 and 2. flagZero and flagOne hold 0 and 1.
     */
    public static final int valueZero;
    public static final int valueOne;
    public static final int valueTwo;
    public static final int flagZero;
    public static final int flagOne;
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] Fragment;
    public static final int[] FragmentContainerView;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;

    static {
        valueZero = 0;
        valueOne = 1;
        valueTwo = 2;
        flagZero = 0;
        flagOne = 1;
        // A caller picks an id by its index in one of these arrays, so reordering or inserting an
        // element changes which id each index reaches.
        ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968621, 2130969182};
        FontFamily = new int[]{2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085};
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969077, 2130969086, 2130969087, 2130969088, 2130969772};
        Fragment = new int[]{16842755, 16842960, 16842961};
        FragmentContainerView = new int[]{16842755, 16842961};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
    }
}
