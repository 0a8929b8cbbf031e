/*
 * Part of the server stand-in: trading a size (orders, buy requests, listings), the order lists by
 * side and state, an order with its progress steps, the order actions, buy requests and listings,
 * the pay parameters of each pay way and the logistics page.
 */
package com.briterel.chaos.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

class OrderApi {
    /** The states each tab of an order list shows (tab 0: all). */
    private static final int[][] TABS = {{0, 1, 2, 3, 4, 5}, {0}, {1}, {2, 3}, {4}};
    /** By state: order_status and its text as each side's list reads them. */
    private static final int[] BUYER_STATUS = {0, 0, 1, 1, 2, 3}, SELLER_STATUS = {0, 0, 7, 7, 2, 3};
    private static final String[] BUYER_TEXT = {"待付款", "待发货", "待平台收货", "待收货", "已完成", "已取消"};
    private static final String[] SELLER_TEXT = {"待付款", "待发货", "已发货", "已发货", "已完成", "已取消"};
    /** By state, OrderBuyHelpAdapter's step codes for each side; the last row: cancelled once paid. */
    private static final int[][] BUYER_STEPS = {{1}, {2, 3}, {2, 4, 5}, {2, 4, 6, 8, 10, 11}, {2, 4, 6, 8, 10, 12}, {1}, {2, 13}};
    private static final int[][] SELLER_STEPS = {{1}, {2, 3}, {2, 4}, {2, 4, 6, 8}, {2, 4, 6, 8}, {1}, {2}};

    static void register(final StubServer s) {
        // type "0" buys, "1" sells; to the offer vendor_id, or with none a buy request (a listing)
        s.route("order_add", req -> {
            Data.User u = s.auth(req);
            Data.Goods g = GoodsApi.goods(s, req.get("goods_id"));
            Data.Size size = size(g, req.get("item_id"));
            if (size == null) {
                throw new StubServer.Fail("请选择尺码");
            }
            boolean buy = "0".equals(req.get("type"));
            List<Data.Offer> offers = buy ? s.data.listings : s.data.bids;
            if (req.get("vendor_id").isEmpty()) {
                Data.Offer o = new Data.Offer();
                o.id = nextId(s);
                o.goods_id = g.goods_id;
                o.item_id = size.item_id;
                o.price = g.shop_price;
                o.mobile = u.mobile;
                (buy ? s.data.bids : s.data.listings).add(o);
                return null;
            }
            Data.Offer o = offer(offers, req.get("vendor_id"), null);
            if (o == null || !o.goods_id.equals(g.goods_id) || !o.item_id.equals(size.item_id)) {
                throw new StubServer.Fail("价格已变动，请重新选择");
            }
            if (o.mobile.equals(u.mobile)) {
                throw new StubServer.Fail("不能与自己交易");
            }
            offers.remove(o);
            Data.Order order = new Data.Order();
            order.order_id = nextId(s);
            order.goods_id = g.goods_id;
            order.item_id = size.item_id;
            order.buyer = buy ? u.mobile : o.mobile;
            order.seller = buy ? o.mobile : u.mobile;
            order.price = o.price;
            order.add_time = now();
            order.pay_end = order.add_time + Data.Order.PAY_LIMIT;
            s.data.orders.add(order);
            return order(s, req, order, buy);
        });
        // type "0" the user's bought orders, "1" sold ones; state: the tab
        s.route("order_list", req -> {
            Data.User u = s.auth(req);
            expire(s);
            boolean buy = "0".equals(req.get("type"));
            int[] states = TABS[Math.max(0, Math.min(TABS.length - 1, req.getInt("state", 0)))];
            List<Data.Order> mine = new ArrayList<>();
            for (Data.Order o : s.data.orders) {
                for (int state : states) {
                    if (o.state == state && (buy ? o.buyer : o.seller).equals(u.mobile)) {
                        mine.add(o);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(b.add_time, a.add_time));
            List<Object> list = new ArrayList<>();
            for (Data.Order o : WalletApi.page(mine, req)) {
                list.add(order(s, req, o, buy));
            }
            return StubServer.paged("order_list", list, mine.size(), WalletApi.PAGE_SIZE, req);
        });
        s.route("order_detail", req -> {
            Data.User u = s.auth(req);
            Data.Order o = order(s, u, req);
            return order(s, req, o, o.buyer.equals(u.mobile));
        });
        s.route("order_cancel", req -> {
            Data.User u = s.auth(req);
            Data.Order o = order(s, u, req);
            if (o.buyer.equals(u.mobile) ? o.state != 0 : o.state > 1) {
                throw new StubServer.Fail("订单当前不能取消");
            }
            o.state = 5;
            return new StubServer.Msg("订单已取消", null);
        });
        s.route("order_remind", req -> {
            Data.User u = s.auth(req);
            Data.Order o = order(s, u, req);
            boolean buyer = o.buyer.equals(u.mobile);
            if (buyer ? o.state != 1 && o.state != 2 : o.state != 0) {
                throw new StubServer.Fail("订单当前无需提醒");
            }
            o.reminded = true;
            return new StubServer.Msg(buyer ? "已提醒发货" : "已提醒买家付款", null);
        });
        s.route("order_confirm", req -> {
            Data.User u = s.auth(req);
            Data.Order o = order(s, u, req);
            if (!o.buyer.equals(u.mobile) || o.state != 3) {
                throw new StubServer.Fail("订单当前不能确认收货");
            }
            o.state = 4;
            return new StubServer.Msg("已确认收货", null);
        });
        s.route("order_ship", req -> {
            Data.User u = s.auth(req);
            Data.Order o = order(s, u, req);
            if (!o.seller.equals(u.mobile) || o.state != 1) {
                throw new StubServer.Fail("订单当前不能发货");
            }
            String code = req.get("shipping_code").trim();
            if (code.isEmpty()) {
                throw new StubServer.Fail("请填写快递单号");
            }
            o.state = 2;
            o.shipping_code = code;
            o.reminded = false;
            return new StubServer.Msg("发货成功", null);
        });
        // type "0" the user's buy requests, "1" listings, latest first
        s.route("buying_list", req -> {
            Data.User u = s.auth(req);
            boolean bids = "0".equals(req.get("type"));
            List<Data.Offer> mine = new ArrayList<>();
            for (Data.Offer o : bids ? s.data.bids : s.data.listings) {
                if (o.mobile.equals(u.mobile)) {
                    mine.add(0, o);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Data.Offer o : WalletApi.page(mine, req)) {
                Data.Goods g = s.data.goods(o.goods_id);
                Data.Size size = size(g, o.item_id);
                Map<String, Object> m = GoodsApi.info(req, g);
                m.put("id", o.id);
                m.put("item_name", size.item_name);
                m.put("item_name1", size.item_name1);
                m.put("goods_money", o.price);
                // a request shows the size's latest deal, a listing its lowest listing
                String lately = "";
                long at = 0;
                for (Data.Order d : s.data.orders) {
                    if (bids && d.goods_id.equals(g.goods_id) && d.item_id.equals(size.item_id) && d.state >= 1
                            && d.state <= 4 && d.add_time > at) {
                        lately = d.price;
                        at = d.add_time;
                    }
                }
                m.put("lately_money", bids ? lately : GoodsApi.best(s.data.listings, g, size, true).price);
                list.add(m);
            }
            return StubServer.paged("list", list, mine.size(), WalletApi.PAGE_SIZE, req);
        });
        s.route("cancel_buy", req -> cancel(s, s.data.bids, req));
        s.route("cancel_sale", req -> cancel(s, s.data.listings, req));
        s.route("pay_way", req -> {
            Data.User u = s.auth(req);
            expire(s);
            Data.Order o = null;
            for (Data.Order x : s.data.orders) {
                o = x.buyer.equals(u.mobile) && sn(x).equals(req.get("order_sn")) ? x : o;
            }
            if (o == null) {
                throw new StubServer.Fail("订单不存在");
            }
            if (o.state != 0) {
                throw new StubServer.Fail("订单不是待付款状态");
            }
            String sn = sn(o);
            switch (req.get("type")) {
                case "1":
                    Map<String, Object> w = GoodsApi.map("appid", "wxchaos");
                    w.put("partnerid", "1900000001");
                    w.put("prepayid", "wx" + sn);
                    w.put("package", "Sign=WXPay");
                    w.put("noncestr", LoginApi.md5(sn + System.nanoTime()).substring(0, 16));
                    w.put("timestamp", String.valueOf(now()));
                    w.put("sign", LoginApi.md5(w.toString()));
                    return w;
                case "2":
                    return "out_trade_no=" + sn + "&total_amount=" + o.price;
                case "4":
                    return "<form><input name=\"order_sn\" value=\"" + sn + "\"><input name=\"amount\" value=\"" + o.price + "\"></form>";
                default:
                    throw new StubServer.Fail("不支持的支付方式");
            }
        });
        s.page("express", req -> {
            Data.Order o = null;
            for (Data.Order x : s.data.orders) {
                o = x.order_id.equals(req.get("order_id")) ? x : o;
            }
            if (o == null || o.shipping_code.isEmpty()) {
                return null;
            }
            String[] steps = {"卖家已发货，寄往" + s.data.depot.consignee, "平台已鉴定并发往买家", "买家已签收"};
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>物流详情</title></head><body><h3>快递单号：");
            b.append(o.shipping_code).append("</h3>");
            for (int i = 2; i <= o.state; i++) {
                b.append("<p>").append(steps[i - 2]).append("</p>");
            }
            return b + "</body></html>";
        });
    }

    /** An order as the order lists and screens read it, for its buyer or its seller. */
    private static Map<String, Object> order(StubServer s, StubServer.Req req, Data.Order o, boolean buyer) {
        Data.Goods g = s.data.goods(o.goods_id);
        Data.Size size = size(g, o.item_id);
        long now = now();
        Map<String, Object> m = GoodsApi.map("order_id", o.order_id);
        m.put("order_sn", sn(o));
        m.put("order_status", (buyer ? BUYER_STATUS : SELLER_STATUS)[o.state]);
        m.put("order_status_str", (buyer ? BUYER_TEXT : SELLER_TEXT)[o.state] + (o.reminded ? "（已提醒）" : ""));
        m.put("pay_status", o.pay_time > 0 ? 1 : 0);
        m.put("shipping_status", o.shipping_code.isEmpty() ? 0 : 1);
        m.put("shipping_status_store", o.state == 3 || o.state == 4 ? 1 : 0);
        m.put("original_img", req.url(g.original_img));
        m.put("goods_name", g.goods_name);
        m.put("goods_price", o.price);
        m.put("item_name", size.item_name);
        m.put("item_name1", size.item_name1);
        m.put("total_amount", o.price);
        m.put("add_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.add_time * 1000)));
        m.put("shipping_code", o.shipping_code);
        m.put("pay_rest", o.state == 0 ? o.pay_end - now : 0);
        m.put("ship_rest", o.state == 1 ? o.ship_end - now : 0);
        m.put("steps", (buyer ? BUYER_STEPS : SELLER_STEPS)[o.state == 5 && o.pay_time > 0 ? 6 : o.state]);
        m.put("consignee", s.data.depot.consignee);
        m.put("mobile", s.data.depot.mobile);
        m.put("address", s.data.depot.address);
        return m;
    }

    /** The order of the request's order_id, bought or sold by the user. */
    private static Data.Order order(StubServer s, Data.User u, StubServer.Req req) throws StubServer.Fail {
        expire(s);
        for (Data.Order o : s.data.orders) {
            if (o.order_id.equals(req.get("order_id")) && (o.buyer.equals(u.mobile) || o.seller.equals(u.mobile))) {
                return o;
            }
        }
        throw new StubServer.Fail("订单不存在");
    }

    /** Cancels the orders whose time to pay, or to ship, has run out. */
    static void expire(StubServer s) {
        long now = now();
        for (Data.Order o : s.data.orders) {
            if (o.state == 0 && now >= o.pay_end || o.state == 1 && now >= o.ship_end) {
                o.state = 5;
            }
        }
    }

    private static Object cancel(StubServer s, List<Data.Offer> offers, StubServer.Req req) throws StubServer.Fail {
        Data.Offer o = offer(offers, req.get("vendor_id"), s.auth(req).mobile);
        if (o == null) {
            throw new StubServer.Fail("记录不存在");
        }
        offers.remove(o);
        return null;
    }

    /** The offer of that id (by that user, unless null), or null. */
    private static Data.Offer offer(List<Data.Offer> offers, String id, String mobile) {
        for (Data.Offer o : offers) {
            if (o.id.equals(id) && (mobile == null || o.mobile.equals(mobile))) {
                return o;
            }
        }
        return null;
    }

    private static Data.Size size(Data.Goods g, String itemId) {
        for (Data.Size size : g.sizes) {
            if (size.item_id.equals(itemId)) {
                return size;
            }
        }
        return null;
    }

    /** The order number: when it was placed, then its id. */
    private static String sn(Data.Order o) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.add_time * 1000)) + o.order_id;
    }

    /** A new id, above every order's and offer's. */
    private static String nextId(StubServer s) {
        return String.valueOf(Stream.concat(s.data.orders.stream().map(o -> o.order_id),
                Stream.concat(s.data.listings.stream(), s.data.bids.stream()).map(o -> o.id))
                .mapToLong(Long::parseLong).max().orElse(0) + 1);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
