/*
 * Booking data with setters only, so no code here reads it back; its fields leave the object only
 * through something that reads fields directly, such as a JSON serializer, and their names then
 * become the keys.
 */
package com.example.takeabath.Bean;

import java.util.List;

/**
 * The ticket's booking data handed to the payment screen: uuaid, the play date and the visitors.
 */
public class Ptf {
    private String uuaid;
    private String time;
    private List<InfoBean> info;

    public void setUuaid(String uuaid) {
        this.uuaid = uuaid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stores the list reference as given.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One visitor's name, phone and num: the same three values as YoukeInfoBean, without the check
     * flag.
     */
    public static class InfoBean {
        private String name;
        private String phone;
        private String num;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
