/*
 * Holds the parsed getShopInfoTicket answer: code and msg around a DataBean with the shop's own
 * fields, lists of image URLs and labels, and three nested lists of ItemlistBean, CommentlistBean
 * and NearlistBean. Only the outer class has a constructor; every nested class has only getters,
 * so its values arrive through a parser that fills fields by name. Nearly every value, numeric or
 * not, is a String, so callers parse numbers themselves.
 */
package com.example.takeabath.Bean;

import java.util.List;

/**
 * getShopInfoTicket answer: one shop with its tickets, comments and the shops nearby.
 */
public class NewGetShopInfoTicketBean {
    private String code;
    private DataBean data;
    private String msg;

    /**
     * Arguments are in the order code, data, msg.
     */
    public NewGetShopInfoTicketBean(String code, DataBean data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The shop itself; every list field is returned as stored, not copied.
     */
    public static class DataBean {
        /**
         * lat and lng are text, so map code must parse them first; Double.parseDouble throws
         * NullPointerException on null and NumberFormatException on an empty string.
         */
        private String lat;
        private String lng;
        private String shopname;
        private String address;
        private String shopid;
        /**
         * score is text such as "4.5" and must be parsed before any arithmetic or comparison.
         */
        private String score;
        private String shareimg;
        private String phone;
        /**
         * videourl and videoimg are separate strings, and either one can be read without the
         * other.
         */
        private String videourl;
        private String videoimg;
        /**
         * commentcount is a string and may differ from the size of commentlist; the two are not
         * linked here.
         */
        private String commentcount;
        private String classname;
        private String price;
        private String introduce;
        /**
         * julistr is kept as ready-made text, whereas NearlistBean carries a separate juli for
         * each nearby shop.
         */
        private String julistr;
        /**
         * imglist holds image URLs as strings, and label holds the shop's tag texts.
         */
        private List<String> imglist;
        private List<String> label;
        /**
         * itemlist, commentlist and nearlist each hold one nested type, in the order received.
         */
        private List<ItemlistBean> itemlist;
        private List<CommentlistBean> commentlist;
        private List<NearlistBean> nearlist;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getShopname() {
            return shopname;
        }

        public String getAddress() {
            return address;
        }

        public String getShopid() {
            return shopid;
        }

        public String getScore() {
            return score;
        }

        public String getShareimg() {
            return shareimg;
        }

        public String getPhone() {
            return phone;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getVideoimg() {
            return videoimg;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getClassname() {
            return classname;
        }

        public String getPrice() {
            return price;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getJulistr() {
            return julistr;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public List<String> getLabel() {
            return label;
        }

        public List<ItemlistBean> getItemlist() {
            return itemlist;
        }

        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        public List<NearlistBean> getNearlist() {
            return nearlist;
        }
    }

    /**
     * A ticket of the shop.
     */
    public static class ItemlistBean {
        /**
         * All nine ticket values are text, including price, outprice, discount and salecount.
         */
        private String alltitle;
        private String describe;
        private String price;
        private String cut;
        private String fit;
        private String discount;
        private String salecount;
        private String outprice;
        /**
         * bid is text, like the bid of GetObjectListZiBean.
         */
        private String bid;

        public String getAlltitle() {
            return alltitle;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPrice() {
            return price;
        }

        public String getCut() {
            return cut;
        }

        public String getFit() {
            return fit;
        }

        public String getDiscount() {
            return discount;
        }

        public String getSalecount() {
            return salecount;
        }

        public String getOutprice() {
            return outprice;
        }

        public String getBid() {
            return bid;
        }
    }

    /**
     * A user comment with its images.
     */
    public static class CommentlistBean {
        /**
         * score and ftime are text, exactly as received.
         */
        private String nickname;
        private String ftime;
        private String content;
        private String headimg;
        private String id;
        /**
         * Each comment has its own image list, separate from the shop's imglist.
         */
        private List<String> imglist;
        private String score;

        public String getNickname() {
            return nickname;
        }

        public String getFtime() {
            return ftime;
        }

        public String getContent() {
            return content;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public String getScore() {
            return score;
        }
    }

    /**
     * Another shop, with its distance from the user.
     */
    public static class NearlistBean {
        /**
         * Unlike ItemlistBean, this nearby-shop row carries a shopid and a logo.
         */
        private String allshopname;
        private String alltitle;
        private String price;
        private String outprice;
        /**
         * juli is a string; its unit and format are as received.
         */
        private String juli;
        private String logo;
        private String shopid;
        private List<String> label;

        public String getAllshopname() {
            return allshopname;
        }

        public String getAlltitle() {
            return alltitle;
        }

        public String getPrice() {
            return price;
        }

        public String getOutprice() {
            return outprice;
        }

        public String getJuli() {
            return juli;
        }

        public String getLogo() {
            return logo;
        }

        public String getShopid() {
            return shopid;
        }

        public List<String> getLabel() {
            return label;
        }
    }
}
