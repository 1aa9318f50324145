package com.eldabex.xiangcheng.utils;

import com.eldabex.xiangcheng.before.core.rv.SpacesItemDecoration;

/**
 * Same spacing as SpacesItemDecoration, under the name the home page uses.
 */
public class SpaceItemDecoration extends SpacesItemDecoration {

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }
}
