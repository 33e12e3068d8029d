/*
 * Integer keys that ViewTagsKt passes to View.setTag and getTag.
 */
package app.view;

public abstract class ResourceIds {
    public static final int flagTagId = 2131362150;
    public static final int holderTagId = 2131362382;
}
