/*
 * Holds process-wide settings as public static fields that any code can read and reassign, and a
 * set of endpoint addresses as instance fields. Every endpoint is the private BASE joined with one
 * page name, so moving the backend means changing BASE alone. The addresses exist only on an
 * AppConfig instance, while the settings need none. The values here are only starting values: code
 * elsewhere may overwrite the statics at run time, and every reader then sees the new value.
 */
package com.eldero.android.product.api;

/**
 * The app's settings: its identity on the backend, paging, which main screen the splash opens,
 * the menu layout of the sliding shell, and the base addresses that ApiUrls builds on.
 */
public class AppConfig {

    /**
     * The identity values are kept as strings and go out as they stand.
     */
    public static String siteId = "1";
    public static String clientType = "2";
    public static String uuid = "00000000-0000-0000-0000-000000000000";
    public static String version = "1.0";

    /**
     * pageSize and pageNum are separate fields even though they start equal, so changing one
     * leaves the other untouched.
     */
    public static int pageSize = 10;
    public static int pageNum = 10;
    public static int searchType = 0;

    /** The main screen that the splash opens (a class name). */
    public static String splashTarget = "com.eldero.android.product.components.shandong.MainTabActivity";
    /** Sliding shell: 1 left menu, 2 right menu, 3 both. */
    public static int menuMode = 3;
    /** Left menu: 1 list, 2 two-column grid, 3 grid. */
    public static int leftMenuType = 1;
    /** 1 when the screens stand in a tab shell, else in the sliding shell. */
    public static int frameType = 1;

    public static String webId = "";
    public static String areaCode = "";

    public static boolean bannerAutoScroll = true;
    public static int bannerInterval = 4000;
    public static String titleFontSize = "16px";

    /**
     * These two have no owner; they hold whatever value was last written to them from anywhere in
     * the app.
     */
    public static String currentInfoId = "";
    public static String currentInfoType = "";
    /**
     * Despite their upper-case names, DEFAULT_USER_ID, INFO_LIST_TYPE and ORDER_DIRECTION are not
     * final and can be reassigned like the rest.
     */
    public static String DEFAULT_USER_ID = "0";
    public static String INFO_LIST_TYPE = "";
    /** Order of the cached cards by orderid: descending. */
    public static boolean ORDER_DIRECTION = true;

    /**
     * The only constant in the class; every URL field below is built from it when an instance is
     * created.
     */
    private static final String BASE = "http://portal.example/interfaces/";

    /**
     * Instance fields, not static: each new AppConfig gets its own strings, and reassigning one on
     * one instance leaves the others unchanged.
     */
    public String appStatusUrl = BASE + "appstatus.jsp";
    public String appUrl = BASE + "app.jsp";
    public String categoryUrl = BASE + "category.jsp";
    public String channelUrl = BASE + "channel.jsp";
    public String cityUrl = BASE + "city.jsp";
    public String classPageUrl = BASE + "classpage.jsp";
    public String commentUrl = BASE + "comment.jsp";
    public String flagDetailUrl = BASE + "flagdetail.jsp";
    public String flagUrl = BASE + "flag.jsp";
    public String formPostUrl = BASE + "formpost.jsp";
    public String feedbackUrl = BASE + "feedback.jsp";
    public String infoUrl = BASE + "info.jsp";
    public String keywordSearchUrl = BASE + "keywordsearch.jsp";
    public String loginBaseUrl = BASE + "loginbase.jsp";
    public String loginNameUrl = BASE + "loginname.jsp";
    public String loginPageUrl = BASE + "loginpage.jsp";
    public String loginResourceUrl = BASE + "loginresource.jsp";
    public String loginUrl = BASE + "login.jsp";
    public String loginPostUrl = BASE + "userlogin.jsp";
    public String registerUrl = BASE + "register.jsp";
    public String updateUserUrl = BASE + "updateuser.jsp";
    public String orderPageUrl = BASE + "orderpage.jsp";
    public String orderedResourceUrl = BASE + "orderedresource.jsp";
    public String pageFlagUrl = BASE + "pageflag.jsp";
    public String pagedUrl = BASE + "paged.jsp";
    public String parentUrl = BASE + "parent.jsp";
    public String plainUrl = BASE + "plain.jsp";
    public String postUrl = BASE + "post.jsp";
    public String pushMessageUrl = BASE + "pushmessage.jsp";
    public String qrCodeUrl = BASE + "qrcode.jsp";
    public String resourceDetailUrl = BASE + "resourcedetail.jsp";
    public String resourceFlagUrl = BASE + "resourceflag.jsp";
    public String resourcePageUrl = BASE + "resourcepage.jsp";
    public String resourceUrl = BASE + "resource.jsp";
    public String sendTimeUrl = BASE + "sendtime.jsp";
    public String simpleUrl = BASE + "simple.jsp";
    public String submitUrl = BASE + "submit.jsp";
    public String titleResourceDetailUrl = BASE + "titleresourcedetail.jsp";
    public String titleResourceUrl = BASE + "titleresource.jsp";
    public String titleTypeListUrl = BASE + "titletypelist.jsp";
    public String titleTypeUrl = BASE + "titletype.jsp";
    public String zbContentUrl = BASE + "zbcontent.jsp";
    public String zbPagedUrl = BASE + "zbpaged.jsp";
    public String zbTypedUrl = BASE + "zbtyped.jsp";
    public String zbUrl = BASE + "zb.jsp";
    public String zipUrl = BASE + "zip.jsp";
}
