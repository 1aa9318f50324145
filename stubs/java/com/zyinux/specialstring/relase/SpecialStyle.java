// Stand-in for specialstring (com.zyinux.specialstring.relase), which Maven Central does not serve.
// Written from the app's callers: the style for the next SpecialStringBuilder.append(). A colour or image set with
// keep == false applies to one append only (the app sets the colour again before each highlighted part); with
// keep == true it stays until changed.
package com.zyinux.specialstring.relase;

import android.text.style.ImageSpan;

public class SpecialStyle {

    private Integer color;
    private boolean keepColor;
    private ImageSpan image;
    private boolean keepImage;

    public SpecialStyle setColor(int color, boolean keep) {
        this.color = color;
        this.keepColor = keep;
        return this;
    }

    public SpecialStyle setImage(ImageSpan image, boolean keep) {
        this.image = image;
        this.keepImage = keep;
        return this;
    }

    Integer getColor() {
        return color;
    }

    ImageSpan getImage() {
        return image;
    }

    /** Drops the one-append parts after an append. */
    void used() {
        if (!keepColor) {
            color = null;
        }
        if (!keepImage) {
            image = null;
        }
    }
}
