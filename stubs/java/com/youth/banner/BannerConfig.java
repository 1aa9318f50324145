// Stand-in for youth banner 1.4 (com.youth.banner), which Maven Central does not serve.
package com.youth.banner;

public class BannerConfig {
    /** Banner style with a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
}
