/*
 * A stored visitor whose name, phone and num are fixed at construction, plus a check flag that is
 * the only mutable field. SelectYouKeActivity keeps a list of these as JSON under USER_INFO and
 * updates check from the list view.
 */
package com.example.takeabath.Bean;

/**
 * A stored visitor (name, phone, ID number) and whether it is checked for the current order.
 */
public class YoukeInfoBean {
    private String name;
    private String phone;
    private String num;
    /**
     * The constructor does not set this flag, so a new visitor starts unchecked (false).
     */
    private boolean check;

    public YoukeInfoBean(String name, String phone, String num) {
        this.name = name;
        this.phone = phone;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getNum() {
        return num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
