/*
 * Read-only points row. intpercent and price are strings, and only intpercent, price and usertype
 * have getters; type is stored without one.
 */
package com.example.takeabath.Bean;

/**
 * A row of the points dialog: the point count, its worth in yuan and whether it is picked.
 */
public class NewCirmBean {
    private String intpercent;
    private String price;
    private int type;
    private boolean usertype;

    public NewCirmBean(String intpercent, String price, int type, boolean usertype) {
        this.intpercent = intpercent;
        this.price = price;
        this.type = type;
        this.usertype = usertype;
    }

    public String getIntpercent() {
        return intpercent;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The getter for the boolean is named getUsertype rather than isUsertype.
     */
    public boolean getUsertype() {
        return usertype;
    }
}
