/*
 * Part of the server stand-in: the state it holds in memory, seeded from stub-data.json.
 */
package com.briterel.chaos.stub;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    public Version version = new Version();
    public List<Ad> ads = new ArrayList<>();
    /** Web pages by id (info_h5 and the article pages). */
    public Map<String, H5> h5 = new LinkedHashMap<>();
    /** Placeholder image colours (RRGGBB) by name; img/NAME.png draws one. */
    public Map<String, String> images = new LinkedHashMap<>();
    /** Accounts; the seed holds the demo buyer and seller. */
    public List<User> users = new ArrayList<>();
    /** SMS codes sent, by mobile and scene ("13800000001/0"). */
    public transient Map<String, Code> codes = new HashMap<>();
    /** Files the app uploaded, by name. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    /** Goods, each with its sizes. */
    public List<Goods> goods = new ArrayList<>();
    /** Sizes listed for sale; per size the lowest is the buy price. */
    public List<Offer> listings = new ArrayList<>();
    /** Buy requests; per size the highest is the sell price. */
    public List<Offer> bids = new ArrayList<>();
    /** Orders; a goods' latest ones show as its recent purchases. */
    public List<Order> orders = new ArrayList<>();
    /** Where sellers ship to: the platform's appraisal depot. */
    public Depot depot = new Depot();
    /** Sizes each user collected. */
    public List<Collect> collects = new ArrayList<>();
    /** Province, city and district names by id, as the app's area picker gives the ids. */
    public Map<String, String> regions = new LinkedHashMap<>();
    /** The customer-service phone number. */
    public String kefu_phone;
    /** Feedback the users sent. */
    public List<Feedback> feedbacks = new ArrayList<>();
    /** Series (a goods belongs to the one of its series_name) and home categories. */
    public List<Series> series = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    /** Hot search words. */
    public List<String> hot_words = new ArrayList<>();

    public static class Version {
        /** The newest version; an app whose version_name is older is offered it. */
        public String newest;
        /** "1": the update is forced. */
        public String is_update;
    }

    /** An account; the fields the app reads about its user, and what checks a login. */
    public static class User {
        public String mobile;
        /** MD5("TPSHOP" + password), lowercase hex, as the mobile login sends it. */
        public String pwd;
        public String nickname;
        public String head_pic;
        public int sex;
        public String user_money = "0.00";
        public String order_success_money = "0.00";
        public String sell_amount_money = "0.00";
        public String wx_openid = "";
        public String qq_openid = "";
        /** The session; a new login gives a new one. */
        public String token;
        /** Balance changes and withdrawal requests, newest first. */
        public List<Bill> bills = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
        /** Shipping addresses; one at most has is_default "1". */
        public List<Address> addresses = new ArrayList<>();
    }

    /** A shipping address, with its area's names as the list shows them. */
    public static class Address {
        public String address_id;
        public String consignee;
        public String mobile;
        public String province;
        public String city;
        public String district;
        public String twon;
        public String address;
        public String province_name;
        public String city_name;
        public String district_name;
        public String is_default;
    }

    /** A balance change: what it was, the signed amount, when. */
    public static class Bill {
        public String desc;
        public String user_money;
        public String change_time;
    }

    /** A withdrawal request; status "-1" refused, "0" in review, "1" approved, "2" paid out. */
    public static class Withdrawal {
        public String bank_name;
        public String bank_card;
        public String realname;
        public String money;
        public String status;
        public String create_time;
    }

    public static class Feedback {
        public String mobile;
        public String msg;
    }

    public static class Code {
        public final String code;
        public final long sentAt;

        Code(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public User user(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public static class Goods {
        public String goods_id;
        public String goods_name;
        public String shop_price;
        /** img/… paths, as are the gallery's. */
        public String original_img;
        public List<String> gallery = new ArrayList<>();
        public String series_name;
        public String cat_id;
        public int sales_sum;
        public int is_presale;
        /** When a presale goods goes on sale. */
        public String pre_sale_time;
        /** The description page's body (HTML). */
        public String content;
        public List<Size> sizes = new ArrayList<>();
    }

    public static class Size {
        public String item_id;
        public String item_name;
        public String item_name1 = "";
    }

    /** A listing or a buy request of one size, by the user of mobile. */
    public static class Offer {
        public String id;
        public String goods_id;
        public String item_id;
        public String price;
        public String mobile;
    }

    public static class Order {
        /** Time to pay an order, and to ship it once paid, in seconds; then it is cancelled. */
        public static final long PAY_LIMIT = 30 * 60, SHIP_LIMIT = 48 * 3600;

        public String order_id;
        public String goods_id;
        public String item_id;
        public String buyer;
        public String seller;
        public String price;
        /** Seconds since 1970, as are the times below (0: not yet). */
        public long add_time;
        /** 0 unpaid, 1 paid, 2 shipped by the seller, 3 shipped by the platform, 4 received, 5 cancelled. */
        public int state;
        public long pay_time;
        public long pay_end;
        public long ship_end;
        /** The seller's tracking number. */
        public String shipping_code = "";
        /** The other side was reminded to pay or to ship. */
        public boolean reminded;

        /** Marks the order paid, as the payment provider's notice does. */
        public void pay() {
            state = 1;
            pay_time = System.currentTimeMillis() / 1000;
            ship_end = pay_time + SHIP_LIMIT;
            reminded = false;
        }
    }

    public static class Depot {
        public String consignee;
        public String mobile;
        public String address;
    }

    public static class Collect {
        public String mobile;
        public String goods_id;
        public String item_id;
        /** The size's buy price when collected ("" when none was listed). */
        public String price;
        public long add_time;
    }

    public Goods goods(String id) {
        for (Goods g : goods) {
            if (g.goods_id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    public static class Series {
        public String id;
        public String name;
        public String img;
    }

    public static class Category {
        public String id;
        public String name;
    }

    public static class Ad {
        public int position;
        public String ad_name;
        public String ad_code;
        public String ad_link;
    }

    public static class H5 {
        public String title;
        public String body;
    }

    static Data load() {
        try (InputStreamReader in = new InputStreamReader(
                Data.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            Data d = StubServer.GSON.fromJson(in, Data.class);
            d.uploads = new HashMap<>();
            d.codes = new HashMap<>();
            // seeded orders waiting to be paid or shipped get their full time from now
            long now = System.currentTimeMillis() / 1000;
            for (Order o : d.orders) {
                o.pay_end = o.state == 0 && o.pay_end == 0 ? now + Order.PAY_LIMIT : o.pay_end;
                o.ship_end = o.state == 1 && o.ship_end == 0 ? now + Order.SHIP_LIMIT : o.ship_end;
            }
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("stub-data.json: " + e, e);
        }
    }
}
