/*
 * Binds the buyer's orders into rows showing the order number, status text, goods image, name,
 * price, item labels and total amount. Which action buttons appear depends on order_status
 * together with pay_status or shipping_status_store. Taps on the two action buttons are routed by
 * the same values either to DoOrderInterface callbacks or to a logistics page in BrowserActivity.
 * Tapping llBtn opens OrderBuyDetailActivity with the order id. The callbacks come from
 * setDoOrderInterface, which must be called before any action button is tapped.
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
import com.briterel.chaos.activity.mineorderbuy.OrderBuyDetailActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.MineOrderBean;

import java.util.List;

public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<MyOrderRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<MineOrderBean.ResultBean.OrderListBean> list;

    private DoOrderInterface doOrderInterface;

    public MyOrderRecyclerAdapter(Context context, List<MineOrderBean.ResultBean.OrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    public MyOrderRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_my_order_item, null);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final MyOrderRecyclerAdapter.ViewHolder holder, final int position) {

        MineOrderBean.ResultBean.OrderListBean bean = list.get(position);

        holder.tvOrderSn.setText(bean.getOrder_sn());

        // The displayed status comes from the bean's text field, while button selection below uses
        // the numeric order_status.
        holder.tvStatus.setText(list.get(position).getOrder_status_str());

        GlideImageLoader.getInstance().displayImage(context, bean.getOriginal_img(), holder.iv, true, 0, 0);
        holder.tvName.setText(bean.getGoods_name());
        holder.tvGoodPrice.setText(String.format(context.getString(R.string.price_format), bean.getGoods_price()));

        holder.tvKeyName.setText(bean.getItem_name());
        holder.tvKeyName1.setText(bean.getItem_name1());

        holder.tvAllPrice.setText(String.format(context.getString(R.string.price_format), list.get(position).getTotal_amount()));

        // The action row is shown for every order. The three buttons are then reset to GONE so a
        // recycled holder does not keep the previous order's buttons. Any status other than 0 or 1
        // leaves all three hidden, and tvBtn2 is never shown by this adapter.
        holder.llActionBtn.setVisibility(View.VISIBLE);


        holder.tvBtn0.setVisibility(View.GONE);
        holder.tvBtn1.setVisibility(View.GONE);
        holder.tvBtn2.setVisibility(View.GONE);


        // Stored as final so the click listeners route taps by the status seen at bind time.
        final int status = list.get(position).getOrder_status();
        // For status 0 with pay_status 0, button 0 is pay now and button 1 is cancel. For status 0
        // when paid, only button 1 shows, as remind shipment. For status 1 with
        // shipping_status_store 1, button 0 is confirm receipt and button 1 is view logistics.
        // Otherwise only the remind button shows.
        switch (status) {
            case 0://未支付：立即支付、取消订单；已支付：提醒发货
                if (list.get(position).getPay_status() == 0) {
                    holder.tvBtn0.setText("立即支付");
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                    holder.tvBtn1.setText("取消订单");
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBtn1.setText("提醒发货");
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                }
                break;
            case 1://商家已发货：确认收货、查看物流；否则：提醒发货
                if (bean.getShipping_status_store() == 1) {
                    holder.tvBtn0.setText("确认收货");
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                    holder.tvBtn1.setText("查看物流");
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBtn1.setText("提醒发货");
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Button 0 is visible only in the unpaid status-0 case and the shipped status-1 case. In
        // those cases it maps to pay or confirm receipt.
        holder.tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0://立即支付
                        doOrderInterface.doPayOrder(position);
                        break;
                    case 1://确认收货
                        doOrderInterface.doSureOrder(position);
                        break;
                }

            }
        });

        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads pay_status and shipping_status_store from the list at tap time and
                // repeats the choices made during binding. This keeps each button's action
                // matching the label it was given.
                switch (status) {
                    case 0://取消订单或提醒发货
                        if (list.get(position).getPay_status() == 0) {
                            doOrderInterface.doCancelOrder(position);
                        } else {
                            doOrderInterface.doRemindOrder(position);
                        }
                        break;
                    case 1://查看物流或提醒发货
                        if (list.get(position).getShipping_status_store() == 1) {
                            Intent it = new Intent(context, BrowserActivity.class);
                            it.putExtra("title", "物流详情");
                            // The order id is appended directly to URLAPI.express. For example,
                            // order id 123 gives that base followed by "123". The title extra
                            // means logistics details.
                            it.putExtra("url", URLAPI.express + list.get(position).getOrder_id());
                            context.startActivity(it);
                        } else {
                            doOrderInterface.doRemindOrder(position);
                        }
                        break;
                }

            }
        });


        // Tapping the goods area opens the order detail screen for this row's order id.
        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OrderBuyDetailActivity.class);
                it.putExtra("order_id", list.get(position).getOrder_id());
                context.startActivity(it);
            }
        });
    }

    /**
     * Returns 0 for a null list. Otherwise it returns the list size.
     */
    public int getItemCount() {
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public void setDoOrderInterface(DoOrderInterface doOrderInterface) {
        this.doOrderInterface = doOrderInterface;
    }

    /**
     * Each callback receives only the row position. The owner reads the order from its own list.
     */
    public interface DoOrderInterface {
        void doCancelOrder(int position);

        void doSureOrder(int position);

        void doPayOrder(int position);

        void doRemindOrder(int position);
    }

    /**
     * Finds every child view once when the row is inflated, so binding works on cached references.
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
}
