/*
 * Part of the server stand-in: goods detail, its recent purchases and description page, the
 * sizes to buy (lowest listing) or sell to (highest bid), and the sizes a user collects.
 */
package com.briterel.chaos.stub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers stub-server handlers for a goods: its detail, recent purchases, each size's price to
 * buy or sell to, the user's collected sizes and an HTML description page. best scans listings for
 * the lowest or bids for the highest offer of one size, comparing prices as BigDecimal; goods_info
 * folds every size's result through better for the goods-wide extremes. Recent purchases are
 * orders in states 1 to 4, newest first; goods_info counts all but carries at most three. Its user
 * lookup turns a failed auth into null, so it also answers without a login. A new collection
 * stores the size's current lowest listing.
 */
class GoodsApi {
    /** How many recent purchases the goods info carries. */
    static final int LATELY_SHOWN = 3;

    static void register(final StubServer s) {
        s.route("goods_info", req -> {
            Data.Goods g = s.data.goods(req.get("id"));
            if (g == null) {
                return new StubServer.Msg("商品不存在", null);
            }
            Data.User u = user(s, req);
            boolean collected = false;
            for (Data.Collect c : s.data.collects) {
                collected |= u != null && c.mobile.equals(u.mobile) && c.goods_id.equals(g.goods_id);
            }
            Data.Offer low = null, high = null;
            for (Data.Size size : g.sizes) {
                low = better(low, best(s.data.listings, g, size, true), true);
                high = better(high, best(s.data.bids, g, size, false), false);
            }
            List<Object> related = new ArrayList<>();
            for (Data.Goods o : s.data.goods) {
                if (o != g && o.cat_id.equals(g.cat_id)) {
                    related.add(info(req, o));
                }
            }
            List<Map<String, Object>> lately = lately(s, g);
            List<Object> gallery = new ArrayList<>();
            for (String img : g.gallery) {
                gallery.add(map("image_url", req.url(img)));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("collect", collected ? 1 : 0);
            r.put("max_goods_price", high == null ? "" : high.price);
            r.put("min_goods_price", low == null ? "" : low.price);
            r.put("recommend_goods", related);
            r.put("lately_order_count", String.valueOf(lately.size()));
            r.put("lately_order", lately.subList(0, Math.min(LATELY_SHOWN, lately.size())));
            r.put("gallery", gallery);
            Map<String, Object> goods = info(req, g);
            goods.put("is_presale", g.is_presale);
            r.put("goods", goods);
            return r;
        });
        s.route("goods_lately", req -> lately(s, goods(s, req.get("goods_id"))));
        s.route("goods_keys", req -> {
            Data.Goods g = goods(s, req.get("goods_id"));
            boolean buy = "0".equals(req.get("type"));
            List<Object> list = new ArrayList<>();
            for (Data.Size size : g.sizes) {
                Data.Offer o = best(buy ? s.data.listings : s.data.bids, g, size, buy);
                Map<String, Object> m = size(size);
                m.put("price", o == null ? "" : o.price);
                m.put("vendor_id", o == null ? "" : o.id);
                list.add(m);
            }
            return list;
        });
        s.route("collect_goods_info", req -> {
            Data.User u = s.auth(req);
            Data.Goods g = goods(s, req.get("goods_id"));
            List<Object> list = new ArrayList<>();
            for (Data.Size size : g.sizes) {
                Map<String, Object> m = size(size);
                m.put("is_collect", collect(s, u, g, size.item_id) == null ? "0" : "1");
                list.add(m);
            }
            return map("spec_list", list);
        });
        // type "0": the goods' collected sizes become those of goods_item (comma-separated);
        // type "1": the size goods_item of the goods is no longer collected, or none is with goods_id "-1".
        s.route("collect_goods", req -> {
            Data.User u = s.auth(req);
            if ("1".equals(req.get("type"))) {
                String id = req.get("goods_id");
                s.data.collects.removeIf(c -> c.mobile.equals(u.mobile)
                        && ("-1".equals(id) || c.goods_id.equals(id) && c.item_id.equals(req.get("goods_item"))));
                return null;
            }
            Data.Goods g = goods(s, req.get("goods_id"));
            List<String> ids = Arrays.asList(req.get("goods_item").split(","));
            List<Data.Collect> keep = new ArrayList<>();
            for (Data.Size size : g.sizes) {
                Data.Collect c = collect(s, u, g, size.item_id);
                if (ids.contains(size.item_id) && c == null) {
                    Data.Offer low = best(s.data.listings, g, size, true);
                    c = new Data.Collect();
                    c.mobile = u.mobile;
                    c.goods_id = g.goods_id;
                    c.item_id = size.item_id;
                    c.price = low == null ? "" : low.price;
                    c.add_time = System.currentTimeMillis() / 1000;
                    keep.add(c);
                } else if (!ids.contains(size.item_id) && c != null) {
                    s.data.collects.remove(c);
                }
            }
            s.data.collects.addAll(keep);
            return null;
        });
        s.page("goods_content", req -> {
            Data.Goods g = s.data.goods(req.get("id"));
            if (g == null) {
                return null;
            }
            StringBuilder imgs = new StringBuilder();
            for (String img : g.gallery) {
                imgs.append("<img width=\"100%\" src=\"").append(req.url(img)).append("\">");
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + g.goods_name + "</title></head><body><h3>"
                    + g.goods_name + "</h3>" + g.content + imgs + "</body></html>";
        });
    }

    /** A goods as the app's goods lists read it. */
    static Map<String, Object> info(StubServer.Req req, Data.Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods_id", g.goods_id);
        m.put("goods_name", g.goods_name);
        m.put("shop_price", g.shop_price);
        m.put("original_img", req.url(g.original_img));
        m.put("series_name", g.series_name);
        m.put("sales_sum", String.valueOf(g.sales_sum));
        return m;
    }

    /** The lowest (or highest) offer for a size of a goods, or null. */
    static Data.Offer best(List<Data.Offer> offers, Data.Goods g, Data.Size size, boolean lowest) {
        Data.Offer best = null;
        for (Data.Offer o : offers) {
            if (o.goods_id.equals(g.goods_id) && o.item_id.equals(size.item_id)) {
                best = better(best, o, lowest);
            }
        }
        return best;
    }

    private static Data.Offer better(Data.Offer a, Data.Offer b, boolean lowest) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        int d = new BigDecimal(b.price).compareTo(new BigDecimal(a.price));
        return (lowest ? d < 0 : d > 0) ? b : a;
    }

    /** The goods' paid orders, latest first, as recent purchases. */
    private static List<Map<String, Object>> lately(StubServer s, Data.Goods g) {
        List<Data.Order> orders = new ArrayList<>();
        for (Data.Order o : s.data.orders) {
            if (o.goods_id.equals(g.goods_id) && o.state >= 1 && o.state <= 4) {
                orders.add(o);
            }
        }
        orders.sort((a, b) -> Long.compare(b.add_time, a.add_time));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.Order o : orders) {
            Data.User buyer = s.data.user(o.buyer);
            String key = "";
            for (Data.Size size : g.sizes) {
                key = size.item_id.equals(o.item_id) ? (size.item_name + " " + size.item_name1).trim() : key;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("head_pic", buyer.head_pic);
            m.put("nickname", buyer.nickname);
            m.put("spec_key_name", key);
            m.put("add_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.add_time * 1000)));
            list.add(m);
        }
        return list;
    }

    private static Data.Collect collect(StubServer s, Data.User u, Data.Goods g, String itemId) {
        for (Data.Collect c : s.data.collects) {
            if (c.mobile.equals(u.mobile) && c.goods_id.equals(g.goods_id) && c.item_id.equals(itemId)) {
                return c;
            }
        }
        return null;
    }

    static Data.Goods goods(StubServer s, String id) throws StubServer.Fail {
        Data.Goods g = s.data.goods(id);
        if (g == null) {
            throw new StubServer.Fail("商品不存在");
        }
        return g;
    }

    private static Map<String, Object> size(Data.Size size) {
        Map<String, Object> m = map("item_id", size.item_id);
        m.put("item_name", size.item_name);
        m.put("item_name1", size.item_name1);
        return m;
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** The user of the request's token, or null when no one is logged in. */
    private static Data.User user(StubServer s, StubServer.Req req) {
        try {
            return s.auth(req);
        } catch (StubServer.Fail f) {
            return null;
        }
    }
}
