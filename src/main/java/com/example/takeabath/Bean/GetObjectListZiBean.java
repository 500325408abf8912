/*
 * One goods item, filled either by the constructor or by a parser, and read-only afterwards
 * because there are no setters. Both list and tjlist in GetObjectListBean hold this type, so a
 * change here changes both.
 */
package com.example.takeabath.Bean;

import java.util.List;

/**
 * One goods item of the goods list (list and tjlist of getObjectList share this shape).
 */
public class GetObjectListZiBean {
    private String bid;
    private String pid;
    private String shopid;
    private String title;
    private String alltitle;
    private String ftitle;
    private List<String> label;
    /**
     * salecount, price and outprice are strings, so they must be parsed before comparing or
     * summing, e.g. "12.5" gives 12.5.
     */
    private String salecount;
    private String price;
    private String outprice;
    private String showimg;
    private String wltype;
    /**
     * jumptype is the only int field and defaults to 0 when not given.
     */
    private int jumptype;

    /**
     * Takes all thirteen values in field order; label is stored as the given list reference.
     */
    public GetObjectListZiBean(String bid, String pid, String shopid, String title, String alltitle, String ftitle,
                               List<String> label, String salecount, String price, String outprice, String showimg,
                               String wltype, int jumptype) {
        this.bid = bid;
        this.pid = pid;
        this.shopid = shopid;
        this.title = title;
        this.alltitle = alltitle;
        this.ftitle = ftitle;
        this.label = label;
        this.salecount = salecount;
        this.price = price;
        this.outprice = outprice;
        this.showimg = showimg;
        this.wltype = wltype;
        this.jumptype = jumptype;
    }

    public String getBid() {
        return bid;
    }

    public String getPid() {
        return pid;
    }

    public String getShopid() {
        return shopid;
    }

    public String getTitle() {
        return title;
    }

    public String getAlltitle() {
        return alltitle;
    }

    public String getFtitle() {
        return ftitle;
    }

    public List<String> getLabel() {
        return label;
    }

    public String getSalecount() {
        return salecount;
    }

    public String getPrice() {
        return price;
    }

    public String getOutprice() {
        return outprice;
    }

    public String getShowimg() {
        return showimg;
    }

    public String getWltype() {
        return wltype;
    }

    public int getJumptype() {
        return jumptype;
    }
}
