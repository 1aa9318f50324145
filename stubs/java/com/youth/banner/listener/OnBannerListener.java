// Stand-in for youth banner 1.4 (com.youth.banner), which Maven Central does not serve.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the image at this position (0-based, in the order of setImages). */
    void OnBannerClick(int position);
}
