/*
 * Holds the parsed answer of getBuyItemOne: code and msg around one DataBean, whose pft field
 * holds a PftBean. Only the outer class has a constructor; the nested classes have no constructors
 * and almost no setters, so their fields can only be filled by something that writes fields by
 * name, such as a JSON parser. Renaming a field therefore stops its value from arriving.
 */
package com.example.takeabath.Bean;

import java.util.List;

/**
 * getBuyItemOne answer: the order data of one ticket for the signed-in user.
 */
public class GetBuyItemOneBean {
    private String code;
    private String msg;
    private DataBean data;

    /**
     * Arguments are in the order code, msg, data, which differs from the order used by
     * NewGetShopInfoTicketBean and GetShopCouponListBean.
     */
    public GetBuyItemOneBean(String code, String msg, DataBean data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Order data for one ticket. Counts and flags are ints, price, outprice and usergold are
     * doubles, and the remaining amounts are strings.
     */
    public static class DataBean {
        /**
         * datelist holds plain strings and is the only list in the order data.
         */
        private List<String> datelist;
        private PftBean pft;
        /**
         * oneuseint, needdate, havecoupon and cpstkid are ints, so each must come in as a whole
         * number.
         */
        private int oneuseint;
        private int needdate;
        private int havecoupon;
        private int cpstkid;
        /**
         * num, minlimit and maxlimit are plain ints that default to 0 when not set.
         */
        private int num;
        private int minlimit;
        private int maxlimit;
        /**
         * cut, yhprice and usetxt are text, so any amount among them must be parsed before use in
         * arithmetic.
         */
        private String cut;
        private String yhprice;
        private String usetxt;
        /**
         * youhuiprice, xzbprice and jifenprice are the only DataBean fields with setters, so they
         * are the values code can change after parsing.
         */
        private String youhuiprice;
        private String xzbprice;
        private String jifenprice;
        /**
         * Kept as doubles, so price arithmetic carries binary rounding; formatting is needed
         * before display, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private double outprice;
        private double usergold;
        /**
         * allintegral is an int, whereas the points row in NewCirmBean keeps its count as a
         * String.
         */
        private int allintegral;
        private String pid;

        public List<String> getDatelist() {
            return datelist;
        }

        public PftBean getPft() {
            return pft;
        }

        public int getOneuseint() {
            return oneuseint;
        }

        public int getNeeddate() {
            return needdate;
        }

        public int getHavecoupon() {
            return havecoupon;
        }

        public int getCpstkid() {
            return cpstkid;
        }

        public int getNum() {
            return num;
        }

        public int getMinlimit() {
            return minlimit;
        }

        public int getMaxlimit() {
            return maxlimit;
        }

        public String getCut() {
            return cut;
        }

        public String getYhprice() {
            return yhprice;
        }

        public String getUsetxt() {
            return usetxt;
        }

        public String getYouhuiprice() {
            return youhuiprice;
        }

        public void setYouhuiprice(String youhuiprice) {
            this.youhuiprice = youhuiprice;
        }

        public String getXzbprice() {
            return xzbprice;
        }

        public void setXzbprice(String xzbprice) {
            this.xzbprice = xzbprice;
        }

        public String getJifenprice() {
            return jifenprice;
        }

        public void setJifenprice(String jifenprice) {
            this.jifenprice = jifenprice;
        }

        public double getPrice() {
            return price;
        }

        public double getOutprice() {
            return outprice;
        }

        public double getUsergold() {
            return usergold;
        }

        public int getAllintegral() {
            return allintegral;
        }

        public String getPid() {
            return pid;
        }
    }

    /**
     * Read through DataBean.getPft. All five values, including begintime and endtime, are kept as
     * text exactly as received.
     */
    public static class PftBean {
        private String uuaid;
        private String uupresale;
        private String uuinfo;
        private String begintime;
        private String endtime;

        public String getUuaid() {
            return uuaid;
        }

        public String getUupresale() {
            return uupresale;
        }

        public String getUuinfo() {
            return uuinfo;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
