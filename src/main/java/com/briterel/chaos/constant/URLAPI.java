/*
 * Keeps the server endpoints as string constants, each built once from the base address, so moving
 * to another server only needs the chaos.server property. Most paths sit under an api prefix,
 * while the H5 page addresses hang directly off the base. Callers finish a URL by plain
 * concatenation, and nothing here encodes the appended values.
 */
package com.briterel.chaos.constant;

/**
 * 服务器接口地址。都建立在同一个服务器地址上：系统属性 chaos.server，默认 http://127.0.0.1:8080/。
 * 后面直接拼 "&x=…" 的地址已带 "?"；后面拼数字或id的地址以参数名结尾。
 */
public class URLAPI {
    /**
     * The property is read once when the class loads, so setting it later has no effect; the value
     * must end with a slash because paths are appended to it directly.
     */
    public static final String BASE = System.getProperty("chaos.server", "http://127.0.0.1:8080/");
    /**
     * Example: with base B, login becomes B + api/login.
     */
    private static final String API = BASE + "api/";

    /* 启动 */
    public static final String setting_version = API + "setting_version";
    /**
     * Example: splash_ad + 2 gives B + api/splash_ad?position=2.
     */
    public static final String splash_ad = API + "splash_ad?position=";
    /* H5页面，后面拼页面id、订单id或商品id */
    public static final String info_h5 = BASE + "h5/info?id=";
    /**
     * These pages are built on BASE, not API: express + 7 gives B + h5/express?order_id=7.
     */
    public static final String express = BASE + "h5/express?order_id=";
    public static final String GOODS_CONTENT = BASE + "h5/goods_content?id=";

    /* 登录注册 */
    public static final String login = API + "login";
    public static final String login_quick = API + "login_quick";
    public static final String login_register = API + "login_register";
    public static final String login_forget = API + "login_forget";
    /**
     * The constant names differ from their paths: login_register_vertify points at send_sms_code,
     * and the check variant points at check_sms_code.
     */
    public static final String login_register_vertify = API + "send_sms_code";
    public static final String login_register_vertify_check = API + "check_sms_code";
    public static final String is_accountNumber = API + "is_account_number";
    public static final String registration = API + "third_register";

    /* 首页、逛一逛、搜索 */
    public static final String SHOP_HOME = API + "home";
    /**
     * Example: home_cate? + "&x=1" gives home_cate?&x=1, with the empty spot before the & sent as
     * part of the URL.
     */
    public static final String SHOP_HOME_CATE = API + "home_cate?";
    /**
     * Ends with token=, so the token value is appended directly after it.
     */
    public static final String index_un_pay = API + "index_un_pay?token=";
    public static final String LookAround = API + "look_around?";
    public static final String search_word = API + "search_word";
    public static final String series_list = API + "series_list";
    public static final String series_goods = API + "series_goods?";
    public static final String search_goods = API + "search_goods?";
    public static final String cate_hot_goods = API + "cate_hot_goods?";

    /* 商品 */
    public static final String GOODS_INFO = API + "goods_info?";
    public static final String collectGoodsInfo = API + "collect_goods_info?";
    public static final String collectGoodsOrNo = API + "collect_goods";
    public static final String getGoodsCollect = API + "goods_collect_list?";
    public static final String GOODS_LATELY = API + "goods_lately?";
    public static final String GOODS_KEYS = API + "goods_keys?";

    /* 订单、求购、支付 */
    public static final String buying_list = API + "buying_list?";
    public static final String cancel_buy = API + "cancel_buy";
    public static final String PAY_WAY = API + "pay_way";
    public static final String cancel_sale = API + "cancel_sale";
    public static final String order_add = API + "order_add";
    public static final String order_list = API + "order_list?";
    public static final String order_detail = API + "order_detail?";
    public static final String order_cancel = API + "order_cancel";
    public static final String order_remind = API + "order_remind";
    public static final String order_confirm = API + "order_confirm";
    public static final String order_ship = API + "order_ship";

    /* 钱包 */
    public static final String get_user_money = API + "user_money?";
    public static final String account = API + "account_list?";
    public static final String withdrawals = API + "withdrawals";
    public static final String withdrawals_list = API + "withdrawals_list?";

    /* 地址 */
    public static final String ADDRESS = API + "address_list?";
    public static final String ADDRESS_ADD = API + "address_save";
    public static final String ADDRESS_DEFAULT = API + "address_default";
    public static final String ADDRESS_DELETE = API + "address_delete";

    /* 我的 */
    public static final String mine_info = API + "user_info";
    /**
     * Paths without ? carry no query of their own, so a caller adding parameters to them must
     * supply the ? itself.
     */
    public static final String mine_info_update = API + "user_info_update";
    public static final String kefu_phone = API + "kefu_phone";
    public static final String upload_file = API + "upload_file";
    public static final String mine_feedback = API + "feedback";
    public static final String mine_modify_phone = API + "modify_phone";
    public static final String mine_modify_phone_pw = API + "check_password";
    public static final String mine_unbind = API + "unbind";
}
