/*
 * A value type holding a frame width, height and media subtype. It has no setters, and objects are
 * compared and hashed field by field.
 */
package galsato.dshowwrapper;

/**
 * Video format properties:
 * <ul>
 *   <li>Video subtype.
 *   <li>Dimensions - width, height
 * </ul>
 */
public class VideoFormat {
    // Dimensions.
    private int width;
    private int height;
    private GUID subType;

    /**
     * No checks are made: zero or negative sizes and a null subtype are all accepted.
     */
    public VideoFormat(int width, int height, GUID subType) {
        this.width = width;
        this.height = height;
        this.subType = subType;
    }

    /**
     * Leaves subType null.
     */
    public VideoFormat(int width, int height) {
        this(width, height, null);
    }

    /**
     * Width and height are 0 when only the subtype is known.
     */
    public VideoFormat(GUID subType) {
        this(0, 0, subType);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public GUID getSubType() {
        return subType;
    }

    public String toString() {
        return "VideoFormat{width=" + width + ", height=" + height + ", subType=" + subType + '}';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VideoFormat that = (VideoFormat) o;

        if (height != that.height) {
            return false;
        }

        if (width != that.width) {
            return false;
        }

        // Two null subtypes count as equal; otherwise GUID.equals compares all the bytes.
        if (subType != null ? !subType.equals(that.subType) : that.subType != null) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same fields that equals compares; for 320 by 240 with a null subtype, 320
     * becomes 31*320+240 = 10160, then 31*10160+0 = 314960.
     */
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (subType != null ? subType.hashCode() : 0);
        return result;
    }
}
