/*
 * Response model holding CommonBean's fields plus a data object with one string, program_img.
 */
package com.eldabex.xiangcheng.common.route;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class QrcodeBean extends CommonBean{

    private QrcodeDataBean data;

    public QrcodeDataBean getData() {
        return data;
    }

    public void setData(QrcodeDataBean data) {
        this.data = data;
    }

    /**
     * Neither public nor static, so it is visible only in this package, and each instance needs an
     * enclosing QrcodeBean.
     */
    class QrcodeDataBean {
        private String program_img;

        public String getProgram_img() {
            return program_img;
        }

        public void setProgram_img(String program_img) {
            this.program_img = program_img;
        }
    }
}
