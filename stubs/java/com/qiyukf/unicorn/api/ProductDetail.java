// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which Maven Central does not
// serve: the goods card sent with a consultation.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    String title;
    String desc;
    String url;
    String picture;
    String note;
    int show;

    private ProductDetail() {
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder() {
        }

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        /** 1 shows the card, 0 hides it. */
        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
