/*
 * Immutable help entry: the constructor fixes all four strings and the getters only read them.
 */
package at.pulse7.android.beans.help;

/**
 * One getting-started entry: title, text, and a more-info label with its URL.
 */
public class GetStartedItem {
    private final String title;
    private final String text;
    private final String moreInfo;
    private final String moreInfoUrl;

    /**
     * Arguments are kept without checks, so any may be null; moreInfoUrl stays a plain string and
     * is not parsed.
     */
    public GetStartedItem(String title, String text, String moreInfo, String moreInfoUrl) {
        this.title = title;
        this.text = text;
        this.moreInfo = moreInfo;
        this.moreInfoUrl = moreInfoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }
}
