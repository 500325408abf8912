/*
 * Holds endpoint URLs, each made by appending a path to SERVER when the class is first
 * initialized. Because the paths are appended directly, the base must end in a slash: a base
 * ending in /api/ gives /api/getObjectList, while one without the slash joins the path onto its
 * last segment.
 */
package com.example.takeabath;

/**
 * The backend's URLs, built from one base address: the system property takeabath.server, by
 * default this machine.
 */
public class ServerApi {
    /**
     * Read once at class initialization; setting the property later leaves these constants
     * unchanged.
     */
    public static final String SERVER = System.getProperty("takeabath.server", "http://127.0.0.1:8080/");

    /**
     * These values depend on a runtime property, so they are not compile-time constants and are
     * not inlined into callers.
     */
    public static final String getBuyItemOne = SERVER + "getBuyItemOne";
    public static final String checkPayOrder = SERVER + "checkPayOrder";
    public static final String getObjectList = SERVER + "getObjectList";
    public static final String getShopInfoTicket = SERVER + "getShopInfoTicket";
    public static final String getShopCouponList = SERVER + "getShopCouponList";
    public static final String getCouponStcok = SERVER + "getCouponStcok";
}
