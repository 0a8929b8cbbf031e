/*
 * Binds a list of sale-side order records into RecyclerView rows, each showing order number,
 * status text, product image, name, price, two item-name lines, total and up to two action
 * buttons. The buttons shown depend on the order status code and on the pay or shipping flag. Each
 * bind hides every button, reveals those that fit the order's state and attaches click listeners
 * keyed to that same state. Ship, remind and cancel taps go to a DoOrderInterface set through
 * setDoOrderInterface. The logistics button and the row itself open activities directly.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.mineordersale.OrderSaleDetailActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.MineOrderBean;

import java.util.List;

public class MyOrderSaleRecyclerAdapter extends RecyclerView.Adapter<MyOrderSaleRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing orders, read by position and kept as the caller's own reference, so the host must
     * call the notify methods after editing it.
     */
    private List<MineOrderBean.ResultBean.OrderListBean> list;
    /**
     * Receives ship, remind and cancel taps. It is used without a null check, so it must be set
     * before any of those buttons can be tapped.
     */
    private DoOrderInterface doOrderInterface;

    public MyOrderSaleRecyclerAdapter(Context context, List<MineOrderBean.ResultBean.OrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyOrderSaleRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item's root XML are not
        // applied and the LayoutManager supplies default layout params.
        View view = View.inflate(context, R.layout.recyclerview_my_order_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MineOrderBean.ResultBean.OrderListBean bean = list.get(position);
        holder.tvOrderSn.setText(bean.getOrder_sn());
        holder.tvStatus.setText(list.get(position).getOrder_status_str());
        GlideImageLoader.getInstance().displayImage(context, bean.getOriginal_img(), holder.iv, true, 0, 0);
        holder.tvName.setText(bean.getGoods_name());
        // price_format is filled with the goods price here and with the total amount below, so
        // both amounts look the same.
        holder.tvGoodPrice.setText(String.format(context.getString(R.string.price_format), bean.getGoods_price()));
        holder.tvKeyName.setText(bean.getItem_name());
        holder.tvKeyName1.setText(bean.getItem_name1());
        holder.tvAllPrice.setText(String.format(context.getString(R.string.price_format), list.get(position).getTotal_amount()));

        // Holders are recycled, so every button is hidden first; otherwise a row would keep
        // buttons from the order last bound to it.
        holder.llActionBtn.setVisibility(View.VISIBLE);
        holder.tvBtn0.setVisibility(View.GONE);
        holder.tvBtn1.setVisibility(View.GONE);
        holder.tvBtn2.setVisibility(View.GONE);

        // Status is read once and captured by both listeners, so a tap is routed by the status
        // seen at bind time, while the pay and shipping flags are re-read from the list when the
        // tap happens.
        final int status = list.get(position).getOrder_status();
        // Example: status 0 with pay_status 1 shows ship on tvBtn0 and cancel on tvBtn1, and
        // status 7 with shipping_status 1 shows only logistics on tvBtn1. Any other status leaves
        // both buttons hidden while the action bar stays visible.
        switch (status) {
            case 0:
                if (list.get(position).getPay_status() == 1) {
//                    已付款
                    holder.tvBtn0.setText("去发货");
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                    holder.tvBtn1.setText("取消出售");
                    holder.tvBtn1.setVisibility(View.VISIBLE);

                } else {
//                    未付款
                    holder.tvBtn0.setText("提醒支付");
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (bean.getShipping_status() == 1) {
//                    已发货
                    holder.tvBtn1.setText("查看物流");
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                } else {
//                    未发货
                    holder.tvBtn0.setText("去发货");
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                }
                break;
        }

        // tvBtn0 carries ship or remind. Under status 0, a pay_status of 0 sends a reminder and
        // any other value ships; under status 7, only shipping_status 0 ships, and other statuses
        // do nothing.
        holder.tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0:
                        if (list.get(position).getPay_status() == 0) {
//                    未付款
                            doOrderInterface.doRemindOrder(position);
                        } else {
//                    已付款
                            doOrderInterface.doShipOrder(position);
                        }

                        break;
                    case 7:
                        if (list.get(position).getShipping_status() == 0) {
//                    未发货
                            doOrderInterface.doShipOrder(position);
                        }

                        break;

                }
            }
        });

        // tvBtn1 carries cancel (status 0 with pay_status 1) or logistics (status 7 with
        // shipping_status 1). Logistics opens BrowserActivity with URLAPI.express followed by the
        // order id and a title extra.
        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0:
                        if (list.get(position).getPay_status() == 1) {
//                    已付款
                            doOrderInterface.doCancelOrder(position);
                        }
                        break;
                    case 7:
                        if (list.get(position).getShipping_status() == 1) {
//                    已发货
                            Intent it = new Intent(context, BrowserActivity.class);
                            it.putExtra("title", "物流详情");
                            it.putExtra("url", URLAPI.express + list.get(position).getOrder_id());
                            context.startActivity(it);
                        }
                        break;
                }
            }
        });

        // Tapping the row area opens the sale detail screen with the order id under the key
        // order_id.
        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OrderSaleDetailActivity.class);
                it.putExtra("order_id", list.get(position).getOrder_id());
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the adapter can be created before any data
        // arrives.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    public void setDoOrderInterface(DoOrderInterface doOrderInterface) {
        this.doOrderInterface = doOrderInterface;
    }

    /**
     * Looks up each child view once per inflated item, so a bind only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llBtn;
        TextView tvOrderSn;
        TextView tvStatus;
        ImageView iv;
        TextView tvName;
        TextView tvGoodPrice;
        TextView tvGoodNum;
        TextView tvKeyName;
        TextView tvKeyName1;
        LinearLayout llGoodBtn;
        TextView tvAllPrice;
        LinearLayout llActionBtn;
        TextView tvBtn0;
        TextView tvBtn1;
        TextView tvBtn2;

        public ViewHolder(View itemView) {
            super(itemView);
            llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            tvOrderSn = (TextView) itemView.findViewById(R.id.tv_order_sn);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvGoodPrice = (TextView) itemView.findViewById(R.id.tv_good_price);
            tvGoodNum = (TextView) itemView.findViewById(R.id.tv_good_num);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = (TextView) itemView.findViewById(R.id.tv_key_name1);
            llGoodBtn = (LinearLayout) itemView.findViewById(R.id.ll_good_btn);
            tvAllPrice = (TextView) itemView.findViewById(R.id.tv_all_price);
            llActionBtn = (LinearLayout) itemView.findViewById(R.id.ll_action_btn);
            tvBtn0 = (TextView) itemView.findViewById(R.id.tv_btn_0);
            tvBtn1 = (TextView) itemView.findViewById(R.id.tv_btn_1);
            tvBtn2 = (TextView) itemView.findViewById(R.id.tv_btn_2);
        }
    }

    /**
     * Each callback receives only the position captured at bind time, so the implementer looks up
     * the order in the same list.
     */
    public interface DoOrderInterface {
        void doShipOrder(int position);

        void doRemindOrder(int position);

        void doCancelOrder(int position);
    }
}
