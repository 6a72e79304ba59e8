/*
 * Describes one menu item: which entry it stands for, an optional icon resource, a title and an
 * optional subtitle, all of which can be changed later through setters.
 */
package at.pulse7.android.beans.ui;

public class MenuEntry {

    private MenuEntryId entryId;
    private int iconResourceId;
    private String title;
    private String subTitle;

    public MenuEntry(MenuEntryId entryId, String title) {
        this.entryId = entryId;
        // -1 is the no-icon value for entries built with a title only.
        this.iconResourceId = -1;
        this.title = title;
    }

    /**
     * Like the title-only constructor, this leaves subTitle null; only the four-argument
     * constructor sets it.
     */
    public MenuEntry(MenuEntryId entryId, int iconResourceId, String title) {
        this.entryId = entryId;
        this.iconResourceId = iconResourceId;
        this.title = title;
    }

    public MenuEntry(MenuEntryId entryId, int iconResourceId, String title, String subTitle) {
        this.entryId = entryId;
        this.iconResourceId = iconResourceId;
        this.title = title;
        this.subTitle = subTitle;
    }

    public MenuEntryId getEntryId() {
        return entryId;
    }

    public void setEntryId(MenuEntryId entryId) {
        this.entryId = entryId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
