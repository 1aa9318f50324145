// Stand-in for OkGo 3.x (com.lzy.okgo), which Maven Central does not serve: how far a transfer is.
package com.lzy.okgo.model;

public class Progress {
    /** bytes so far */
    public long currentSize;
    /** total bytes, -1 when the server does not say */
    public long totalSize = -1;
    /** 0..1, 0 when the total is unknown */
    public float fraction;
}
