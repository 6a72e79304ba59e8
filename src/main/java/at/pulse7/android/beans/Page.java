/*
 * Holds one list page; getItems returns the list itself, so callers must check it for null.
 */
package at.pulse7.android.beans;

import java.util.List;

/**
 * One page of a server list; items stays null when the answer holds none.
 */
public class Page<T> {
    private List<T> items;

    public List<T> getItems() {
        return this.items;
    }
}
