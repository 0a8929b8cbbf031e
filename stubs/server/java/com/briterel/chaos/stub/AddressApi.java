/*
 * Part of the server stand-in: a user's shipping addresses (one default at most), and the sizes
 * they collected, each with how its lowest listing price moved since it was collected.
 */
package com.briterel.chaos.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers stub-server handlers for the token's user: listing, adding, editing, defaulting and
 * deleting shipping addresses, and a paged list of collected sizes, newest first. New addresses
 * get an id one above the largest held by any user. Choosing a default clears the flag on every
 * other address. Each collected size shows today's lowest listing and, via is_status and
 * diff_price, its move from the price stored at collection.
 */
class AddressApi {
    static void register(final StubServer s) {
        s.route("address_list", req -> s.auth(req).addresses);
        // address_id "" adds an address, any other edits it
        s.route("address_save", req -> {
            Data.User u = s.auth(req);
            Data.Address a;
            if (req.get("address_id").isEmpty()) {
                a = new Data.Address();
                a.address_id = String.valueOf(nextId(s));
                u.addresses.add(a);
            } else {
                a = address(u, req.get("address_id"));
            }
            a.consignee = req.get("consignee");
            a.mobile = req.get("mobile");
            a.province = req.get("province");
            a.city = req.get("city");
            a.district = req.get("district");
            a.twon = req.get("twon");
            a.address = req.get("address");
            a.province_name = region(s, a.province);
            a.city_name = region(s, a.city);
            a.district_name = region(s, a.district);
            a.is_default = "0";
            if ("1".equals(req.get("is_default"))) {
                makeDefault(u, a);
            }
            return null;
        });
        s.route("address_default", req -> {
            Data.User u = s.auth(req);
            makeDefault(u, address(u, req.get("address_id")));
            return null;
        });
        s.route("address_delete", req -> {
            Data.User u = s.auth(req);
            u.addresses.remove(address(u, req.get("id")));
            return null;
        });
        s.route("goods_collect_list", req -> {
            Data.User u = s.auth(req);
            List<Data.Collect> mine = new ArrayList<>();
            for (Data.Collect c : s.data.collects) {
                if (c.mobile.equals(u.mobile)) {
                    mine.add(c);
                }
            }
            mine.sort((a, b) -> Long.compare(b.add_time, a.add_time));
            List<Object> list = new ArrayList<>();
            for (Data.Collect c : WalletApi.page(mine, req)) {
                list.add(collect(s, req, c));
            }
            return StubServer.paged("collect_list", list, mine.size(), WalletApi.PAGE_SIZE, req);
        });
    }

    /** A collected size as the list shows it: today's lowest listing, and its move since. */
    private static Map<String, Object> collect(StubServer s, StubServer.Req req, Data.Collect c) {
        Data.Goods g = s.data.goods(c.goods_id);
        Data.Size size = null;
        for (Data.Size z : g.sizes) {
            size = z.item_id.equals(c.item_id) ? z : size;
        }
        Data.Offer low = GoodsApi.best(s.data.listings, g, size, true);
        Map<String, Object> m = GoodsApi.info(req, g);
        m.put("goods_item", c.item_id);
        m.put("item_name", size.item_name);
        m.put("item_name1", size.item_name1);
        String status = "-1";
        String diff = "";
        if (low != null) {
            m.put("shop_price", low.price);
            if (!c.price.isEmpty()) {
                BigDecimal d = new BigDecimal(low.price).subtract(new BigDecimal(c.price));
                status = d.signum() < 0 ? "0" : d.signum() > 0 ? "1" : "-1";
                diff = d.signum() == 0 ? "" : d.abs().toPlainString();
            }
        }
        m.put("is_status", status);
        m.put("diff_price", diff);
        return m;
    }

    private static void makeDefault(Data.User u, Data.Address chosen) {
        for (Data.Address a : u.addresses) {
            a.is_default = a == chosen ? "1" : "0";
        }
    }

    private static Data.Address address(Data.User u, String id) throws StubServer.Fail {
        for (Data.Address a : u.addresses) {
            if (a.address_id.equals(id)) {
                return a;
            }
        }
        throw new StubServer.Fail("地址不存在");
    }

    private static int nextId(StubServer s) {
        int max = 0;
        for (Data.User u : s.data.users) {
            for (Data.Address a : u.addresses) {
                max = Math.max(max, Integer.parseInt(a.address_id));
            }
        }
        return max + 1;
    }

    private static String region(StubServer s, String id) {
        String name = s.data.regions.get(id);
        return name == null ? "" : name;
    }
}
