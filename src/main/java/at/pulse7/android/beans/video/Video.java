/*
 * Holds five integer ids for a video's title, description, length, image and URL, with a getter
 * and setter for each.
 */
package at.pulse7.android.beans.video;

public class Video {

    private int mTitleId;
    private int mDescriptionId;
    private int mLengthId;
    private int mImageId;
    private int mUrlId;

    /**
     * Arguments go in the order title, description, length, image, URL, and none of them is
     * checked.
     */
    public Video(int mTitleId, int mDescriptionId, int mLengthId, int mImageId, int mUrlId) {
        this.mTitleId = mTitleId;
        this.mDescriptionId = mDescriptionId;
        this.mLengthId = mLengthId;
        this.mImageId = mImageId;
        this.mUrlId = mUrlId;
    }

    public int getTitleId() {
        return mTitleId;
    }
    public int getDescriptionId() {
        return mDescriptionId;
    }
    public int getLengthId() { return mLengthId; }
    public int getImageId() { return mImageId; }
    public int getUrlId() { return mUrlId; }

    /**
     * These setters replace the stored ids directly; the parameter names drop the Id suffix, but
     * the values are ids like those passed to the constructor.
     */
    public void setDescription(int description) { mDescriptionId = description; }
    public void setTitle(int title) { mTitleId = title; }

    public void setLength(int length) {
        mLengthId = length;
    }

    public void setImageId(int imageId) {
        mImageId = imageId;
    }

    public void setUrl(int url) {
        mUrlId = url;
    }
}
