/*
 * Builds the request URLs that the app sends to its backend services, one method per endpoint.
 * Most methods take a base address and append a fixed block of client parameters from AppConfig's
 * static fields, followed by the endpoint's own arguments. The base address is either read from
 * the AppConfig held by the shared instance or written inline. Nearly every query ends with a
 * uniquecode timestamp and a tokenuuid that md5 derives from that same timestamp, a fixed salt and
 * the device uuid, so each call yields a fresh pair. A few getters return a bare address with
 * nothing appended. The login-security method also encrypts the password through AesUtils before
 * placing it in the query.
 */
package com.eldero.android.product.api;

import com.eldero.android.platform.utils.AesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * One instance is shared through getInstance. Its only instance state is the AppConfig from which
 * most base addresses are read, while siteid, clienttype, uuid, version and paging values come
 * from AppConfig's static fields.
 */
public class ApiUrls {

    /**
     * Holds the shared instance; it stays null until getInstance is first called.
     */
    private static ApiUrls instance;
    /**
     * Created once in the constructor and never reassigned, so every address read from an instance
     * field comes from the same AppConfig object.
     */
    private AppConfig config;

    /**
     * Private, so the only way to obtain an instance is getInstance.
     */
    private ApiUrls() {
        config = new AppConfig();
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call, so the AppConfig it holds is constructed only once.
     */
    public static ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    //栏目列表
    public String getChannelUrl(String channelId, String flag) {
        // One Date is read once, and its getTime() value is used for both uniquecode and the token
        // input, so the two always carry the same millisecond. Calling new Date() twice could give
        // two different values. Every signed method below follows this pattern.
        Date date = new Date();
        // siteid, clienttype, uuid and version come from AppConfig, then channelid and flag as
        // given. A null argument becomes the text "null" through string concatenation, so a null
        // flag yields "&flag=null". The token is md5 of the timestamp digits, the salt and the
        // uuid joined in that order; for a time of 1000 the hashed text starts with "1000".
        return config.channelUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&channelid=" + channelId + "&flag=" + flag
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取栏目列表信息
    public String getCategoryUrl(String cateId, String flag) {
        // Same parameter block and token as getChannelUrl, with cateid in place of channelid and
        // categoryUrl as the base.
        Date date = new Date();
        return config.categoryUrl + "?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&cateid=" + cateId + "&flag=" + flag
                + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取资源列表有序
    public String getOrderedResourceUrl(String resourceId, int orderType, String topId, String orderId, String time, String flag, int type, int pageSize) {
        Date date = new Date();
        // The pageSize argument is sent under the page key. orderType and type are ints written in
        // decimal, so orderType 2 gives "&ordertype=2". The string arguments topid, orderid and
        // time are appended exactly as passed.
        return config.orderedResourceUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId
                + "&ordertype=" + orderType + "&topid=" + topId + "&orderid=" + orderId + "&time=" + time + "&flag=" + flag
                + "&type=" + type + "&page=" + pageSize + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getTitleResourceUrl(String titleId, String resourceId) {
        // Sends resourceid before titleid. Query parameter order here differs from
        // getTitleResourceDetailUrl, which takes the same two arguments on a different base
        // address.
        Date date = new Date();
        return config.titleResourceUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId + "&titleid=" + titleId
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getSimpleUrl() {
        // Carries only the shared client parameters and the timestamp and token pair, with no
        // endpoint-specific argument.
        Date date = new Date();
        return config.simpleUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getPlainUrl() {
        // Same shape as getSimpleUrl; only the base address differs.
        Date date = new Date();
        return config.plainUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getTitleTypeUrl(String titleId, String resourceId, int type) {
        // getTitleTypeUrl and getTitleTypeListUrl build identical queries from the same three
        // arguments and differ only in base address; type is an int sent in decimal.
        Date date = new Date();
        return config.titleTypeUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&titleid=" + titleId
                + "&resourceid=" + resourceId + "&type=" + type + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getTitleTypeListUrl(String titleId, String resourceId, int type) {
        Date date = new Date();
        return config.titleTypeListUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&titleid=" + titleId
                + "&resourceid=" + resourceId + "&type=" + type + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getAppUrl() {
        // Returns the configured address unchanged, with no client parameters, timestamp or token.
        return config.appUrl;
    }

    public String getCommentUrl(String titleId, String resourceId, String commentId, String ctype, int type) {
        Date date = new Date();
        // The page value is AppConfig.pageSize rather than an argument, so every comment request
        // sends the same page setting. commentid and ctype are strings passed through, and type is
        // an int.
        return config.commentUrl + "?siteid=" + AppConfig.siteId
                + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&titleid=" + titleId + "&resourceid=" + resourceId + "&commentid=" + commentId
                + "&page=" + AppConfig.pageSize + "&ctype=" + ctype + "&type=" + type
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getSendTimeUrl(String sendTime, String flag, int type) {
        Date date = new Date();
        // sendtime and flag are the caller's values, while page is always AppConfig.pageSize.
        return config.sendTimeUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&sendtime=" + sendTime + "&type=" + type + "&flag=" + flag + "&page=" + AppConfig.pageSize
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getTitleResourceDetailUrl(String titleId, String resourceId) {
        Date date = new Date();
        // Sends titleid before resourceid against titleResourceDetailUrl; otherwise the same
        // signed block as the other single-resource methods.
        return config.titleResourceDetailUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&titleid=" + titleId
                + "&resourceid=" + resourceId + "&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getKeywordSearchUrl(String keyword, String resourceId, int page) {
        Date date = new Date();
        // The keyword is appended verbatim, so a caller must encode spaces, '&' or non-ASCII text
        // itself. type comes from AppConfig.searchType. page is the caller's page number and num
        // is AppConfig.pageSize, so (keyword, id, 3) asks for page 3 of pageSize items.
        return config.keywordSearchUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&keyword=" + keyword + "&type=" + AppConfig.searchType
                + "&resourceid=" + resourceId + "&page=" + page + "&num=" + AppConfig.pageSize
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getResourcePageUrl(String resourceId, int page) {
        Date date = new Date();
        // This query spells its keys siteId and clientType, unlike the lowercase keys used by most
        // other methods. Changing the case changes the parameter names the server receives. count
        // carries AppConfig.pageSize and page the caller's int.
        return config.resourcePageUrl + "?siteId=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid
                + "&clientType=" + AppConfig.clientType + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&count=" + AppConfig.pageSize + "&page=" + page
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getPageFlagUrl(String resourceId, int pageFlag, String pageTime, String lastId) {
        Date date = new Date();
        // Uses the same camel-case siteId and clientType keys as getResourcePageUrl. pageflag,
        // pagetime and lastid come from the caller, and reqnum from AppConfig.pageSize.
        return config.pageFlagUrl + "?siteId=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clientType=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId + "&pageflag=" + pageFlag + "&pagetime=" + pageTime
                + "&lastid=" + lastId + "&reqnum=" + AppConfig.pageSize + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getCityUrl(String resourceId, String cityCode, String cityName) {
        Date date = new Date();
        // cityname is appended as given, so a name containing non-ASCII characters or '&' must be
        // encoded by the caller before it is passed in.
        return config.cityUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&citycode=" + cityCode + "&cityname=" + cityName
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getResourceFlagUrl(String resourceId, String flag) {
        Date date = new Date();
        // Same shape as getChannelUrl but keyed by resourceid and built on resourceFlagUrl.
        return config.resourceFlagUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&flag=" + flag + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getPostUrl() {
        // getPostUrl, getFormPostUrl and getSubmitUrl each return their configured address alone;
        // nothing is appended.
        return config.postUrl;
    }

    public String getFormPostUrl() {
        return config.formPostUrl;
    }

    public String getSubmitUrl() {
        return config.submitUrl;
    }

    /** 意见反馈 (POST) */
    public String getFeedbackUrl() {
        // Returns the address alone, so any parameters, including a token, must be supplied by the
        // caller.
        return config.feedbackUrl;
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public String getPhoneUrl(String phone) {
        Date date = new Date();
        // Built on loginBaseUrl, the same base as getLoginIdUrl; only the phone key distinguishes
        // the two requests.
        return config.loginBaseUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&phone=" + phone + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 根据loginid取得登录用户个人信息
     *
     * @param loginId 用户ID
     */
    public String getLoginIdUrl(String loginId) {
        Date date = new Date();
        // Shares loginBaseUrl with getPhoneUrl, sending loginid in place of phone.
        return config.loginBaseUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&loginid=" + loginId + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 验证码校验
     *
     * @param flag flag标识
     */
    public String getFlagUrl(String flag) {
        Date date = new Date();
        // getFlagUrl and getFlagDetailUrl send the same flag query and differ only in base
        // address, flagUrl versus flagDetailUrl.
        return config.flagUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&flag=" + flag + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 获取登录时需要的flag标识
     *
     * @param flag flag标识
     */
    public String getFlagDetailUrl(String flag) {
        Date date = new Date();
        // Same query as getFlagUrl on flagDetailUrl.
        return config.flagDetailUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&flag=" + flag + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 是否已经登录
     *
     * @param loginId loginid
     */
    public String getLoginUrl(String loginId) {
        Date date = new Date();
        // This overload builds a signed query on loginUrl. The no-argument overload below returns
        // a different address, loginPostUrl, with nothing appended, so choosing the wrong overload
        // reaches a different endpoint.
        return config.loginUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&loginid=" + loginId + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /** 登录 (POST) */
    public String getLoginUrl() {
        // Returns loginPostUrl only; no client parameters or token are added.
        return config.loginPostUrl;
    }

    /** 注册 (POST) */
    public String getRegisterUrl() {
        // Returns the address alone; no client parameters or token are added.
        return config.registerUrl;
    }

    /** 修改用户信息 (POST) */
    public String getUpdateUserUrl() {
        // Returns the address alone; no client parameters or token are added.
        return config.updateUserUrl;
    }

    /**
     * 点击是否需要登录时这个接口
     *
     * @param resourceId resourceid
     * @param loginId    loginid
     * @param type       type
     */
    public String getLoginResourceUrl(String resourceId, String loginId, int type) {
        Date date = new Date();
        // loginid is sent before resourceid. type is an int written in decimal.
        return config.loginResourceUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&loginid=" + loginId + "&resourceid=" + resourceId +
                "&type=" + type + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 订阅模块url
     *
     * @param resourceId resourceid
     * @param orderId    orderid
     * @param type       type
     */
    public String getOrderPageUrl(String resourceId, String orderId, int type) {
        Date date = new Date();
        // page here is AppConfig.pageNum, while most other paged methods send AppConfig.pageSize
        // under page.
        return config.orderPageUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version +
                "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId + "&orderid=" + orderId +
                "&type=" + type + "&page=" + AppConfig.pageNum + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 订阅子页面的url
     * @param pageSize    pageSize
     * @param maxId       maxId
     * @param classId     classId
     */
    public String getClassPageUrl(String pageSize, int maxId, String classId) {
        Date date = new Date();
        // pageSize is a String here and is sent under pagesize as given. maxId is an int, so 0 is
        // sent as "&maxid=0".
        return config.classPageUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid +
                "&version=" + AppConfig.version + "&pagesize=" + pageSize +
                "&maxid=" + maxId + "&classid=" + classId + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }
    /**
     * 订阅子页面的url
     * @param pageSize    pageSize
     * @param maxId       maxId
     * @param loginId       loginId
     */
    public String getLoginPageUrl(String pageSize, int maxId, String loginId) {
        Date date = new Date();
        // Same shape as getClassPageUrl on loginPageUrl, with loginid in place of classid.
        return config.loginPageUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid +
                "&version=" + AppConfig.version + "&pagesize=" + pageSize +
                "&maxid=" + maxId + "&loginid=" + loginId + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * app账号状态获取
     */
    public String getAppStatusUrl() {
        Date date = new Date();
        // Takes no arguments; only the shared client block and the timestamp and token pair are
        // sent.
        return config.appStatusUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid +
                "&version=" + AppConfig.version + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 消息免打扰设置
     * @param infoId      info id
     */
    public String getInfoUrl(String infoId) {
        Date date = new Date();
        // infoid is appended as given after the client block.
        return config.infoUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid +
                "&version=" + AppConfig.version + "&infoid=" + infoId +
                "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    public String getPushMessageUrl(){
        // Returns the configured address unchanged.
        return config.pushMessageUrl;
    }

    /**
     * 家政预约模块或者生活助手模块
     * @param sendTime      sendtime
     * @param type          type
     * @param loginName     loginname
     */
    public String getLoginNameUrl(String sendTime, int type, String loginName) {
        Date date = new Date();
        // sendtime and loginname come from the caller, while page is always AppConfig.pageSize.
        // type is an int written in decimal.
        return config.loginNameUrl + "?siteid=" + AppConfig.siteId +
                "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid +
                "&version=" + AppConfig.version + "&sendtime=" + sendTime +
                "&type=" + type + "&loginname=" + loginName + "&page=" + AppConfig.pageSize +
                "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //意见征集详情
    public String getOpinionDetailUrl(String solicitationId) {
        Date date = new Date();
        // The base address is written inline rather than read from AppConfig, so changes to the
        // config object do not affect it. The same holds for every method below that spells out
        // its address.
        return "http://backend.example/Interface/YJZJ/OpinionDetail.jsp?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&solicitationid=" + solicitationId + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //意见提交
    public String getOpinionSubmitUrl() {
        // Returns a fixed inline address with no parameters or token.
        return "http://backend.example/Interface/YJZJ/OpinionSubmit.jsp";
    }

    //意见列表
    public String getOpinionListUrl(String solicitationId, int orderType, String topId, String orderId, String time, String flag, int type) {
        Date date = new Date();
        // Sends the same ordering arguments as getOrderedResourceUrl, keyed by solicitationid. Its
        // page value is AppConfig.pageSize rather than an argument.
        return "http://backend.example/Interface/YJZJ/OpinionList.jsp?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&solicitationid=" + solicitationId + "&ordertype=" + orderType + "&topid=" + topId
                + "&orderid=" + orderId + "&time=" + time + "&flag=" + flag + "&type=" + type
                + "&page=" + AppConfig.pageSize + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //在线调查详情
    public String getSurveyDetailUrl(String surveyId) {
        Date date = new Date();
        // getSurveyDetailUrl and getSurveyResultUrl send the same surveyid query to two different
        // inline addresses.
        return "http://backend.example/Interface/WSDC/OnlineSurveyDetail.jsp?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&surveyid=" + surveyId + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //在线调查结果
    public String getSurveyResultUrl(String surveyId) {
        Date date = new Date();
        // Same query as getSurveyDetailUrl on the result address.
        return "http://backend.example/Interface/WSDC/OnlineSurveyResult.jsp?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&surveyid=" + surveyId + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 根据资源ID获取资源列表
     */
    public String getResourceUrl(String resourceId) {
        Date date = new Date();
        // uuid is placed before clienttype here; only the order differs from other methods, not
        // the set of shared keys.
        return config.resourceUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&resourceid="
                + resourceId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取二维码信息
    public String getQrCodeUrl() {
        Date date = new Date();
        // Takes no arguments and sends only the shared client block with the timestamp and token
        // pair.
        return config.qrCodeUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取后台最新zip包地址
    public String getZipUrl(String resId, String zipTime) {
        Date date = new Date();
        // resId is sent under resid and zipTime under ziptime, both exactly as passed.
        return config.zipUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid +
                "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&resid="
                + resId + "&ziptime=" + zipTime + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //根据上级ID找所有子级信息
    public String getParentUrl(String parentId) {
        Date date = new Date();
        // parentId is sent under the key parid.
        return config.parentUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&parid=" + parentId + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //根据资源ID找详细信息
    public String getResourceDetailUrl(String resourceId) {
        Date date = new Date();
        // Single-argument signed query keyed by resourceid, built on resourceDetailUrl.
        return config.resourceDetailUrl + "?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //分页获取首页资源url
    public String getPagedUrl(int pageSize, int pageNum) {
        // Unlike most methods, this URL carries no uniquecode or tokenuuid. pagesize and pagenum
        // come straight from the ints, so (10, 2) appends "&pagesize=10&pagenum=2".
        return config.pagedUrl + "?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&pagesize=" + pageSize + "&pagenum=" + pageNum;
    }

    public String getZbUrl(String zbId, String insert) {
        // Carries only the shared client block and zbid, with no timestamp or token.
        return config.zbUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&zbid=" + zbId;
    }

    public String getZbPagedUrl(String zbId, int pagesize, int pagenum, int zbType) {
        // getZbPagedUrl and getZbTypedUrl build identical queries on different base addresses.
        // zbType is sent under type, and no token is added.
        return config.zbPagedUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&zbid=" + zbId
                + "&pagesize=" + pagesize + "&pagenum=" + pagenum + "&type=" + zbType;
    }

    public String getZbTypedUrl(String zbId, int pagesize, int pagenum, int zbType) {
        // Same query as getZbPagedUrl on zbTypedUrl.
        return config.zbTypedUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&zbid=" + zbId
                + "&pagesize=" + pagesize + "&pagenum=" + pagenum + "&type=" + zbType;
    }

    public String getZbContentUrl(String zbId, String userId, String content, String headImg) {
        // userid, headimg and content are appended verbatim with no timestamp or token. Free text
        // in content must be encoded by the caller first.
        return config.zbContentUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&userid=" + userId + "&headimg=" + headImg + "&content=" + content + "&zbid=" + zbId;
    }

    /**
     * Returns the lowercase hexadecimal MD5 of s encoded as UTF-8. The result is always 32
     * characters because the digest is 16 bytes. A null s throws NullPointerException at getBytes.
     */
    public String md5(String s) {
        MessageDigest digest;
        try {
            // MessageDigest.getInstance returns a new digest object on each call, so no hashing
            // state carries over between calls.
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into the range 0 to 255, so byte -3
                // becomes 253, which prints as "fd".
                int x = aMessageDigest & 0xFF;
                // Integer.toHexString drops leading zeros, so values below 16 get an explicit "0".
                // Byte 5 becomes "05" rather than "5", keeping every byte exactly two characters.
                if (x < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(x));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    //服务配置首接口
    public String getFirstUrl(){
        Date date = new Date();
        // Inline address with only the shared client block and the timestamp and token pair.
        return "http://services-portal.example/jmp/interfaces/first.do?siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid +"&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取每个频道的栏目和信息
    public String getChannelCatesUrl(String channelId){
        Date date = new Date();
        // channelid is placed first in the query, ahead of the shared client block.
        return "http://services-portal.example/jmp/interfaces/chancates.do?channelid=" + channelId
                + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode="
                + date.getTime() + "&tokenuuid=" +md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取机构列表
    public String getDeptListUrl(String regionCode){
        Date date = new Date();
        // getDeptListUrl and getRegionDeptListUrl produce the same URL for the same regionCode,
        // apart from the timestamp and token.
        return "http://services-portal.example/jmp/interfaces/deptlist.do?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&regioncode=" + regionCode + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取事项列表和根据部门区划获取部门
    public String getServiceListUrl(String resourceId, String pageNum, int resType, String organCode){
        Date date = new Date();
        // resType 0 selects servicelist.do; any other value, such as 1 or -1, selects
        // deptslist.do.
        String interfaceName = resType == 0 ? "servicelist.do" : "deptslist.do";
        // organCode is sent under the regioncode key, and pageNum is a String passed through as
        // given.
        return "http://services-portal.example/jmp/interfaces/" + interfaceName + "?resourceid=" + resourceId + "&page=" + pageNum
                + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version="
                + AppConfig.version + "&regioncode=" + organCode + "&uuid=" + AppConfig.uuid + "&uniquecode="
                + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取办事指南详情
    public String getServiceDetailUrl(String loginName, String usertype, String itemcode, String rowguid){
        Date date = new Date();
        // loginname, usertype, itemcode and rowguid are placed before the shared client block.
        return "http://services-portal.example/jmp/interfaces/servicedetail.do?loginname=" + loginName
                + "&usertype=" + usertype + "&itemcode=" + itemcode + "&rowguid=" + rowguid
                + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version="
                + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取我的信件详情结果
    public String getLetterDetailUrl(String lettercode, String password){
        Date date = new Date();
        // lettercode is sent under the key code, and password is appended as given.
        return "http://affairs-portal.example/jmp/interfaces/letterdetail.do?code=" + lettercode
                + "&password=" + password + "&siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid="
                + AppConfig.uuid +"&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }


    //根据行政区划请求部门
    public String getRegionDeptListUrl(String regionCode){
        Date date = new Date();
        // Same query and address as getDeptListUrl.
        return "http://services-portal.example/jmp/interfaces/deptlist.do?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&regioncode=" + regionCode + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //办事指南搜索
    public String getSearchItemUrl(String orgcode, String key){
        Date date = new Date();
        // The search text key is sent under itemname and orgcode as given. Neither is encoded
        // here.
        return "http://services-portal.example/jmp/interfaces/searchitem.do?orgcode=" + orgcode + "&itemname=" + key
                + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version="
                + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //获取信件领取结果
    public String getLetterRightUrl(String lettercode, String password){
        Date date = new Date();
        // Same arguments and key names as getLetterDetailUrl, on the letterright address.
        return "http://affairs-portal.example/jmp/interfaces/letterright.do?code=" + lettercode + "&password="
                + password + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //咨询信息添加
    public String getConsultAddUrl(String loginname, String itemid, String deptid, String username, String email, String mobile
            ,String subject, String content, String usertype, String itemname){
        Date date = new Date();
        // username is sent under the key name. All free-text fields such as subject and content
        // are appended verbatim, so the caller must encode them.
        return "http://affairs-portal.example/jmp/interfaces/consultadd.do?loginname=" + loginname + "&itemid=" + itemid
                + "&deptid=" + deptid + "&name=" + username + "&email=" + email + "&mobile=" + mobile
                + "&subject=" + subject + "&content=" + content + "&usertype=" + usertype + "&itemname=" + itemname + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //意见添加
    public String getComplainAddUrl(String loginname, String usertype, String username, String telphone, String mobile
                , String email, String postcode, String address,String projectname, String subject, String content, String itemno
                , String itemname, String deptid, String projid, String issmsnotice, String isemailnotice){
        Date date = new Date();
        // username is sent under name and telphone under telephone. The remaining sixteen
        // arguments keep their own names as keys and are appended as given.
        return "http://affairs-portal.example/jmp/interfaces/complainadd.do?loginname=" + loginname + "&usertype=" + usertype
                + "&name=" + username + "&telephone=" + telphone + "&mobile=" + mobile + "&email=" + email + "&postcode="
                + postcode + "&address=" + address + "&projectname=" + projectname + "&subject=" + subject + "&content="
                + content + "&itemno=" + itemno + "&itemname=" + itemname + "&deptid=" + deptid + "&projid=" + projid
                + "&issmsnotice=" + issmsnotice + "&isemailnotice=" + isemailnotice + "&siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //政务公告获取列表
    public String getNoticeListUrl(String pageNum, String deptId){
        Date date = new Date();
        // deptId is sent under the camel-case key regionId, and pageNum under page.
        return "http://services-portal.example/jmp/interfaces/noticelist.do?page=" + pageNum + "&siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&regionId=" + deptId + "&uuid="
                + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }


    //政务公告获取详情
    public String getNoticeDetailUrl(String docId){
        Date date = new Date();
        // docId is sent under the key doid.
        return "http://services-portal.example/jmp/interfaces/noticedetail.do?doid=" + docId + "&siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 收藏添加
     * @param loginname
     * @param usertype
     * @param itemcode
     * @param itemname
     * @param rowguid
     */
    public String getServiceCollectUrl(String loginname, String usertype, String itemcode, String itemname, String rowguid){
        Date date = new Date();
        // Carries rowguid in addition to the fields of getCollectAddUrl, on the servicecollect
        // address.
        return "http://services-portal.example/jmp/interfaces/servicecollect.do?loginname=" + loginname + "&usertype=" + usertype
                + "&itemcode=" + itemcode + "&itemname=" + itemname + "&rowguid=" + rowguid + "&siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**
     * 登录接口，密码加密后再URL编码
     * @param loginname
     * @param pass
     * @param usertype
     */
    public String getLoginSecurityUrl(String loginname, String pass, String usertype){
        Date date = new Date();
        // encrypt starts as pass. If AesUtils.encrypt throws, the stack trace is printed and the
        // query still carries the original pass. If only the encoding step throws, the ciphertext
        // goes in unencoded.
        String encrypt = pass;
        try {
            encrypt = AesUtils.encrypt(pass,"YOUR_AES_KEY");
            // URL-encoding keeps any '+', '/' or '=' characters in the ciphertext from being read
            // as query syntax. The one-argument encode uses the platform default charset.
            encrypt = URLEncoder.encode(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "http://affairs-portal.example/jmp/interfaces/jisloginsecurity.do?loginname=" + loginname +
                "&password=" + encrypt + "&usertype=" + usertype + "&siteid=" + AppConfig.siteId
                + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**收藏列表查询*/
    public String getCollectListUrl(String loginname, String usertype, String page){
        Date date = new Date();
        // page is a String passed through as given, after loginname and usertype.
        return "http://services-portal.example/jmp/interfaces/collectlist.do?loginname=" + loginname
                + "&usertype=" + usertype + "&page=" + page + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**消息获取列表*/
    public String getMessageListUrl(String useruuid, String usertype, String page){
        Date date = new Date();
        // useruuid and usertype come first, followed by page and the shared client block.
        return "http://affairs-portal.example/jmp/interfaces/messagelist.do?useruuid=" + useruuid + "&usertype=" + usertype
                + "&page=" + page + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**消息阅读状态修改*/
    public String getUpdateMessageUrl(String useruuid, String msgid){
        Date date = new Date();
        // msgid identifies the message whose read state the request targets; it is appended as
        // given.
        return "http://affairs-portal.example/jmp/interfaces/updatemess.do?useruuid=" + useruuid + "&msgid=" + msgid + "&siteid="
                + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid="
                + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //我的信件列表
    public String getMyLetterListUrl(String loginname, String usertype, String page){
        Date date = new Date();
        // The loginname argument is sent under the key useruuid, not loginname.
        return "http://affairs-portal.example/jmp/interfaces/myletterlist.do?useruuid=" + loginname + "&usertype=" + usertype
                + "&page=" + page + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version="
                + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //我的信件详情
    public String getMyLetterDetailUrl(String code, String password){
        Date date = new Date();
        // Same code and password keys as getLetterDetailUrl, on the myletterdetail address.
        return "http://affairs-portal.example/jmp/interfaces/myletterdetail.do?code=" + code + "&password="
                + password + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version="
                + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //我的互动消息列表
    public String getConsultListUrl(String loginname, String usertype, String page){
        Date date = new Date();
        // Paged list keyed by loginname and usertype, with page passed as a String.
        return "http://affairs-portal.example/jmp/interfaces/consultlist.do?loginname=" + loginname + "&usertype=" + usertype
                + "&page=" + page + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version="
                + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid="
                + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //我的互动消息详情
    public String getConsultDetailUrl(String loginname, String usertype, String questionCode, String transactId, String sysId){
        Date date = new Date();
        // questionCode, transactId and sysId are sent under the lowercase keys questioncode,
        // transactid and sysid.
        return "http://affairs-portal.example/jmp/interfaces/consultdetail.do?loginname=" + loginname + "&usertype=" + usertype
                + "&questioncode=" + questionCode + "&transactid=" + transactId + "&sysid=" + sysId + "&siteid="
                + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid="
                + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //我的意见、投诉列表
    public String getComplainListUrl(String loginname, String usertype, String page){
        Date date = new Date();
        // Same arguments and keys as getConsultListUrl, on the complainlist address.
        return "http://affairs-portal.example/jmp/interfaces/complainlist.do?loginname=" + loginname + "&usertype=" + usertype
                + "&page=" + page + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime()
                + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    //我的意见、投诉详情
    public String getComplainDetailUrl(String loginname, String usertype, String questioncode){
        Date date = new Date();
        // questioncode is appended as given after loginname and usertype.
        return "http://affairs-portal.example/jmp/interfaces/complaindetail.do?loginname=" + loginname + "&usertype=" + usertype
                + "&questioncode=" + questioncode + "&siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() +
                "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**收藏添加*/
    public String getCollectAddUrl(String loginname, String usertype, String itemcode, String itemname){
        Date date = new Date();
        // getCollectAddUrl and getCollectCancelUrl send the same four arguments under the same
        // keys to different addresses.
        return "http://services-portal.example/jmp/interfaces/collectadd.do?loginname=" + loginname
                + "&usertype=" + usertype + "&itemcode=" + itemcode + "&itemname=" + itemname + "&siteid="
                + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

    /**收藏取消*/
    public String getCollectCancelUrl(String loginname, String usertype, String itemcode, String itemname){
        Date date = new Date();
        // Same query as getCollectAddUrl on the collectcancel address.
        return "http://services-portal.example/jmp/interfaces/collectcancel.do?loginname=" + loginname + "&usertype=" + usertype
                + "&itemcode=" + itemcode + "&itemname=" + itemname + "&siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid);
    }

}
