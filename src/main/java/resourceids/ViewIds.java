/*
 * Holds three fixed int resource ids as static constants, assigned in the static initializer.
 */
package resourceids;

public abstract class ViewIds
{
    public static final int resourceIdOne;
    public static final int resourceIdTwo;
    public static final int resourceIdThree;

    static {
        resourceIdOne = 2131362096;
        resourceIdTwo = 2131362514;
        resourceIdThree = 2131362630;
    }
}
