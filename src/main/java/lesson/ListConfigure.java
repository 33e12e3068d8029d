/*
 * Mutable row record; all four fields are public, so list code can change visible or id on the row
 * in place.
 */
package lesson;

/**
 * One row of the saved-concept list: whether it is a locked section header, whether it shows, its
 * content index and its saved row id (-1 when not saved).
 */
public class ListConfigure {
    public boolean locked, visible;
    public int index, id;

    public ListConfigure(boolean locked, boolean visible, int index, int id) {
        this.locked = locked;
        this.visible = visible;
        this.index = index;
        this.id = id;
    }
}
