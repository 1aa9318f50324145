package com.eldabex.xiangcheng.before.bean;

import java.io.Serializable;

/**
 * Payload of ShareDataBen: the new share count of a material after new_material/share.
 */
public class ShareNumBen implements Serializable {

    private int share;

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }
}
