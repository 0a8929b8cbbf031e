/*
 * Part of the server stand-in: the home page (ads, series, categories), a category's sections,
 * the unpaid/unshipped reminder, look-around, hot words, goods by series, keyword and category,
 * and the series list.
 */
package com.briterel.chaos.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class HomeApi {
    /** Home ads are those of this position; the start-up ad has its own. */
    static final int HOME_AD = 1;
    /** How many series and hot goods the home page shows ("more" shows all). */
    static final int HOME_SERIES = 4, HOME_HOT = 4;
    /** Goods per page of the goods lists. */
    static final int GOODS_PAGE = 3;

    static void register(final StubServer s) {
        s.route("home", req -> {
            List<Object> ads = new ArrayList<>();
            for (Data.Ad ad : s.data.ads) {
                if (ad.position == HOME_AD) {
                    Map<String, Object> m = GoodsApi.map("ad_code", req.url(ad.ad_code));
                    m.put("ad_link", req.url(ad.ad_link));
                    ads.add(m);
                }
            }
            Map<String, Object> r = GoodsApi.map("ad", ads);
            r.put("series_list", series(req, s.data.series.subList(0, Math.min(HOME_SERIES, s.data.series.size()))));
            r.put("goods_category", s.data.categories);
            return r;
        });
        s.route("series_list", req -> GoodsApi.map("series_list", series(req, s.data.series)));
        // a category's sections; with no cat_id3, those of the first category (the tab shown first)
        s.route("home_cate", req -> {
            String cat = category(s, req);
            List<Object> presale = new ArrayList<>(), hot = new ArrayList<>();
            for (Data.Goods g : sorted(s, g -> g.cat_id.equals(cat) && g.is_presale == 1, null)) {
                Map<String, Object> m = GoodsApi.info(req, g);
                m.put("pre_sale_time_str", g.pre_sale_time + " 发售");
                presale.add(m);
            }
            for (Data.Goods g : hot(s, cat)) {
                if (hot.size() < HOME_HOT) {
                    hot.add(GoodsApi.info(req, g));
                }
            }
            Map<String, Object> r = GoodsApi.map("lowest_list", best(s, req, cat, s.data.listings, true));
            r.put("highest_list", best(s, req, cat, s.data.bids, false));
            r.put("presale_list", presale);
            r.put("hot_list", hot);
            return r;
        });
        s.route("index_un_pay", req -> {
            Data.User u = s.auth(req);
            OrderApi.expire(s);
            boolean unpaid = false, unshipped = false;
            for (Data.Order o : s.data.orders) {
                unpaid |= o.state == 0 && o.buyer.equals(u.mobile);
                unshipped |= o.state == 1 && o.seller.equals(u.mobile);
            }
            Map<String, Object> r = GoodsApi.map("not_pay_order", unpaid ? "1" : "0");
            r.put("not_send_order", unshipped ? "1" : "0");
            return r;
        });
        // ordered by sales or by price ("asc"/"desc"), else as listed
        s.route("look_around", req -> {
            String sales = req.get("sales_sum_orderby"), price = req.get("goods_price_orderby");
            Comparator<Data.Goods> by = !sales.isEmpty() ? Comparator.comparingInt(g -> g.sales_sum)
                    : !price.isEmpty() ? Comparator.comparing(g -> new BigDecimal(g.shop_price)) : null;
            if (by != null && "desc".equals(sales.isEmpty() ? price : sales)) {
                by = by.reversed();
            }
            return paged(req, sorted(s, g -> true, by));
        });
        s.route("search_word", req -> {
            List<Object> list = new ArrayList<>();
            for (String w : s.data.hot_words) {
                list.add(GoodsApi.map("keywords", w));
            }
            return list;
        });
        s.route("series_goods", req -> {
            Data.Series series = null;
            for (Data.Series x : s.data.series) {
                series = x.id.equals(req.get("series_id")) ? x : series;
            }
            if (series == null) {
                throw new StubServer.Fail("系列不存在");
            }
            String name = series.name;
            return paged(req, sorted(s, g -> g.series_name.equals(name), null));
        });
        s.route("search_goods", req -> {
            String word = req.get("keywords").trim();
            return paged(req, sorted(s, g -> g.goods_name.contains(word) || g.series_name.contains(word), null));
        });
        s.route("cate_hot_goods", req -> paged(req, hot(s, category(s, req))));
    }

    private static List<Object> series(StubServer.Req req, List<Data.Series> list) {
        List<Object> out = new ArrayList<>();
        for (Data.Series x : list) {
            Map<String, Object> m = GoodsApi.map("id", x.id);
            m.put("name", x.name);
            m.put("img", req.url(x.img));
            out.add(m);
        }
        return out;
    }

    private static String category(StubServer s, StubServer.Req req) {
        String cat = req.get("cat_id3");
        return cat.isEmpty() && !s.data.categories.isEmpty() ? s.data.categories.get(0).id : cat;
    }

    /** The category's goods, best selling first. */
    private static List<Data.Goods> hot(StubServer s, String cat) {
        return sorted(s, g -> g.cat_id.equals(cat), (a, b) -> b.sales_sum - a.sales_sum);
    }

    private static List<Data.Goods> sorted(StubServer s, Predicate<Data.Goods> which, Comparator<Data.Goods> by) {
        List<Data.Goods> list = new ArrayList<>();
        for (Data.Goods g : s.data.goods) {
            if (which.test(g)) {
                list.add(g);
            }
        }
        if (by != null) {
            list.sort(by);
        }
        return list;
    }

    /** The goods' lowest listing or highest bid over its sizes; 0 when it has none. */
    private static BigDecimal price(List<Data.Offer> offers, Data.Goods g, boolean lowest) {
        BigDecimal best = BigDecimal.ZERO;
        for (Data.Offer o : offers) {
            BigDecimal p = new BigDecimal(o.price);
            if (o.goods_id.equals(g.goods_id) && (best.signum() == 0 || (lowest ? p.compareTo(best) < 0 : p.compareTo(best) > 0))) {
                best = p;
            }
        }
        return best;
    }

    /** The category's goods that have offers, best first, each showing its best price. */
    private static List<Object> best(StubServer s, StubServer.Req req, String cat, List<Data.Offer> offers, boolean lowest) {
        List<Data.Goods> list = sorted(s, g -> g.cat_id.equals(cat) && price(offers, g, lowest).signum() > 0,
                Comparator.comparing((Data.Goods g) -> price(offers, g, lowest)));
        if (!lowest) {
            Collections.reverse(list);
        }
        List<Object> out = new ArrayList<>();
        for (Data.Goods g : list) {
            Map<String, Object> m = GoodsApi.info(req, g);
            m.put("shop_price", price(offers, g, lowest).toPlainString());
            out.add(m);
        }
        return out;
    }

    /** Page p (from 1) of the goods, with the page numbers the app compares. */
    private static Map<String, Object> paged(StubServer.Req req, List<Data.Goods> all) {
        int p = Math.max(1, req.getInt("p", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (p - 1) * GOODS_PAGE; i < Math.min(all.size(), p * GOODS_PAGE); i++) {
            list.add(GoodsApi.info(req, all.get(i)));
        }
        return StubServer.paged("goods_list", list, all.size(), GOODS_PAGE, req);
    }
}
