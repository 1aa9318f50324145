/*
 * Holds the payload of the activation user info response, which HotlineSetingPresenter passes to
 * HotlineSetingView.getData only when it is non-null. It keeps top-level w_ and m_ values and an
 * int level, plus three nested holders: RefereeBean and PartnerBean share the same four Object
 * fields, while TutorBean holds three Strings. Every member is a plain getter and setter pair with
 * no logic or validation.
 */
package com.eldabex.xiangcheng.mine.settings;

public class HotlinDataBean {

    /**
     * Nested holder for referee_user; it stays null if the response never sets it.
     */
    private RefereeBean referee_user;
    /**
     * These w_ and m_ values are typed Object, so a reader must check the runtime type before
     * casting them or calling toString on them.
     */
    private Object w_name;
    private Object w_content;
    private Object w_code;
    private Object m_name;
    private TutorBean tutor;
    /**
     * Primitive int, so an unset level reads as 0, and callers cannot tell it apart from an
     * explicit 0.
     */
    private int level;
    private PartnerBean partner;

    public RefereeBean getReferee_user() {
        return referee_user;
    }

    public void setReferee_user(RefereeBean referee_user) {
        this.referee_user = referee_user;
    }

    public Object getW_name() {
        return w_name;
    }

    public void setW_name(Object w_name) {
        this.w_name = w_name;
    }

    public Object getW_content() {
        return w_content;
    }

    public void setW_content(Object w_content) {
        this.w_content = w_content;
    }

    public Object getW_code() {
        return w_code;
    }

    public void setW_code(Object w_code) {
        this.w_code = w_code;
    }

    public Object getM_name() {
        return m_name;
    }

    public void setM_name(Object m_name) {
        this.m_name = m_name;
    }

    public TutorBean getTutor() {
        return tutor;
    }

    public void setTutor(TutorBean tutor) {
        this.tutor = tutor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public PartnerBean getPartner() {
        return partner;
    }

    public void setPartner(PartnerBean partner) {
        this.partner = partner;
    }

    /**
     * Has the same four Object fields as PartnerBean, with no conversion; reading code must handle
     * any runtime type, including null.
     */
    public static class RefereeBean {

        private Object id;
        private Object w_name;
        private Object w_content;
        private Object w_code;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getW_name() {
            return w_name;
        }

        public void setW_name(Object w_name) {
            this.w_name = w_name;
        }

        public Object getW_content() {
            return w_content;
        }

        public void setW_content(Object w_content) {
            this.w_content = w_content;
        }

        public Object getW_code() {
            return w_code;
        }

        public void setW_code(Object w_code) {
            this.w_code = w_code;
        }
    }

    /**
     * Unlike the other nested holders, its fields are Strings, so the values can be read without
     * casting.
     */
    public static class TutorBean {

        private String name;
        private String w_name;
        private String img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getW_name() {
            return w_name;
        }

        public void setW_name(String w_name) {
            this.w_name = w_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Mirrors RefereeBean field for field, but the two types are unrelated, so code written for
     * one cannot take the other.
     */
    public static class PartnerBean {

        private Object id;
        private Object w_name;
        private Object w_content;
        private Object w_code;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getW_name() {
            return w_name;
        }

        public void setW_name(Object w_name) {
            this.w_name = w_name;
        }

        public Object getW_content() {
            return w_content;
        }

        public void setW_content(Object w_content) {
            this.w_content = w_content;
        }

        public Object getW_code() {
            return w_code;
        }

        public void setW_code(Object w_code) {
            this.w_code = w_code;
        }
    }
}
