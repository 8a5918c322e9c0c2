package com.garnevia.ptgapp.Utils;

/**
 * The app server's addresses and the values that screens share at run time.
 */
public class Constans {

    public static final String LogTag = "ptgapp";

    /**
     * The app server: its web pages and its API (Retrofit needs the trailing "/").
     */
    public static final String BaseUrl = "http://www.app-server.example/";

    /**
     * The member centre page, below BaseUrl.
     */
    public static final String MyCenter = "app/member/index.jhtml";

    /**
     * Order list and address list: the encrypted user name follows, then "&key=" and the key.
     */
    public static final String myorder = BaseUrl + "app/member/order/list.jhtml?value=";
    public static final String address = BaseUrl + "app/member/receiver/list.jhtml?value=";

    /**
     * Shopping cart; "?key=..&value=.." follows.
     */
    public static final String shopCart = BaseUrl + "app/cart/list.jhtml";

    /**
     * Multipart upload of an image or a recording; the answer is a JSON UploadImageResult whose
     * url is the stored file's address.
     */
    public static final String UploadUrl = "upload/image";
    public static final String upImage = BaseUrl + UploadUrl;
    public static final String upAudio = BaseUrl + "upload/audio";

    /**
     * ACache key of the home page's HTML.
     */
    public static final String HtmlCachePath = "HtmlCache";

    /**
     * Intent extra that carries the URL for a new web page screen.
     */
    public static final String TheUrl = "TheUrl";

    public static final String WXAppid = "wx00ptgapp0000000";

    /**
     * Getui client id of this device, set when the push service gets it.
     */
    public static String channelId = "";

    /**
     * The last payment result page loaded.
     */
    public static String LastUrl;

    /**
     * Page the main screen shows after AppManager.ReturnForMain(4 or 5).
     */
    public static String MapClickUrl;

    /**
     * Time picked on a web page, handed back to the page when it shows again.
     */
    public static String JsSelectTime;

    /**
     * Order id sent again with a repeated DiDi request.
     */
    public static String DiAgainWebNeedPrams = "";

    /**
     * DiDi mode of the map: "foods", "hotel" or "".
     */
    public static String DiDiModel = "";
}
