/*
 * Holds the parsed answer of getObjectList: code and msg around a DataBean, which carries two
 * lists of GetObjectListZiBean plus banner (WebimgBean) and share (ShareBean) data. The nested
 * classes expose only getters, so their values arrive through a parser that fills fields by name.
 */
package com.example.takeabath.Bean;

import java.util.List;
import java.util.Map;

/**
 * getObjectList answer: one page of goods, the recommended ones, the banner and the share data.
 */
public class GetObjectListBean {
    private String code;
    private String msg;
    private DataBean data;

    /**
     * Sets only the outer three fields; the nested data is not built here.
     */
    public GetObjectListBean(String code, String msg, DataBean data) {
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
     * list and tjlist share one item type, so the same item-handling code serves both.
     */
    public static class DataBean {
        private List<GetObjectListZiBean> list;
        private List<GetObjectListZiBean> tjlist;
        /**
         * webimgtype is an int kept apart from the WebimgBean, which also carries its own String
         * type.
         */
        private int webimgtype;
        private WebimgBean webimg;
        private ShareBean share;

        public List<GetObjectListZiBean> getList() {
            return list;
        }

        public List<GetObjectListZiBean> getTjlist() {
            return tjlist;
        }

        public int getWebimgtype() {
            return webimgtype;
        }

        public WebimgBean getWebimg() {
            return webimg;
        }

        public ShareBean getShare() {
            return share;
        }
    }

    public static class WebimgBean {
        private String imgsrc;
        private String type;
        /**
         * appurl maps strings to strings, with keys exactly as received.
         */
        private Map<String, String> appurl;

        public String getImgsrc() {
            return imgsrc;
        }

        public String getType() {
            return type;
        }

        public Map<String, String> getAppurl() {
            return appurl;
        }
    }

    /**
     * Share data: icon, url, title and detail, all read-only strings.
     */
    public static class ShareBean {
        private String icon;
        private String url;
        private String title;
        private String detail;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
