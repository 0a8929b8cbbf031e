/*
 * Part of the server stand-in: the balance, its bills, withdrawals (checked with the SMS code of
 * scene 10) and their records.
 */
package com.briterel.chaos.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class WalletApi {
    static final int PAGE_SIZE = 10;

    static void register(final StubServer s) {
        s.route("user_money", req -> Collections.singletonMap("user_money", s.auth(req).user_money));
        s.route("account_list", req -> page(s.auth(req).bills, req));
        s.route("withdrawals_list", req -> page(s.auth(req).withdrawals, req));
        s.route("withdrawals", req -> {
            Data.User u = s.auth(req);
            BigDecimal money;
            try {
                money = new BigDecimal(req.get("money").trim()).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new StubServer.Fail("提现金额不正确");
            }
            BigDecimal balance = new BigDecimal(u.user_money);
            if (money.signum() <= 0) {
                throw new StubServer.Fail("提现金额不能为0");
            }
            if (money.compareTo(balance) > 0) {
                throw new StubServer.Fail("可提现金额不足");
            }
            LoginApi.checkCode(s, u.mobile, "10", req.get("verify_code"), true);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            u.user_money = balance.subtract(money).toPlainString();
            Data.Bill bill = new Data.Bill();
            bill.desc = "提现到" + req.get("bank_name");
            bill.user_money = "-" + money;
            bill.change_time = now;
            u.bills.add(0, bill);
            Data.Withdrawal w = new Data.Withdrawal();
            w.bank_name = req.get("bank_name");
            w.bank_card = req.get("bank_card");
            w.realname = req.get("realname");
            w.money = money.toPlainString();
            w.status = "0";
            w.create_time = now;
            u.withdrawals.add(0, w);
            return null;
        });
    }

    /** Page p (from 1) of the list; past the end, an empty list. */
    static <T> List<T> page(List<T> all, StubServer.Req req) {
        int from = Math.min(all.size(), (Math.max(1, req.getInt("p", 1)) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
