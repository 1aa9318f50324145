/*
 * Nests the signature fields inside SignMold, so callers read the signature string through
 * getSign().getSign(), next to nocestr and timestamp. Both classes are Serializable, so the whole
 * payload can be serialised together.
 */
package com.eldabex.xiangcheng.before.bean;

import java.io.Serializable;

/**
 * Payload of ImageSignBen (grass_community/getImageSign): the signature sent with an image upload.
 */
public class SignBen implements Serializable {

    private SignMold sign;

    public SignMold getSign() {
        return sign;
    }

    public void setSign(SignMold sign) {
        this.sign = sign;
    }

    /**
     * Declared static, so it can be created and serialised without an outer SignBen instance.
     */
    public static class SignMold implements Serializable {

        private String sign;
        private String nocestr;
        private long timestamp;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getNocestr() {
            return nocestr;
        }

        public void setNocestr(String nocestr) {
            this.nocestr = nocestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
