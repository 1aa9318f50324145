/*
 * Holds a single package-visible id string, exposed read-only through getId.
 */
package com.eldabex.xiangcheng.Entity;

public class LinkEntity {
    String id;

    public String getId() {
        return id;
    }

}
