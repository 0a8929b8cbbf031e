/*
 * Renders a list of integer step codes as display-only RecyclerView rows describing order
 * progress. Each bind clears the left/right pair slots. A switch on the code then sets the row's
 * current-step icon and title and, for the lower codes, fills the pair with the pending and done
 * forms of a following step. The isFrom value chosen at construction picks between two code
 * tables: 1 selects a table up to code 15, and any other value selects one up to code 9.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;

import java.util.List;

public class OrderBuyHelpAdapter extends RecyclerView.Adapter<OrderBuyHelpAdapter.ViewHolder> {

    private Context context;
    /**
     * Step codes in display order, read by position; the same code means a different step
     * depending on isFrom.
     */
    private List<Integer> list;
    /**
     * The constructor always replaces this initializer; only the value 1 selects the first table,
     * and every other value selects the second.
     */
    private int isFrom = 1;

    public OrderBuyHelpAdapter(Context context, List<Integer> list, int isFrom) {
        this.context = context;
        this.list = list;
        this.isFrom = isFrom;
    }

    @Override
    public OrderBuyHelpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout_ attributes are not applied and
        // the LayoutManager supplies default params.
        View view = View.inflate(context, R.layout.adapter_order_buy_help, null);
        return new ViewHolder(view);
    }

    /**
     * Each code is auto-unboxed for the switch, so a null entry throws a NullPointerException.
     * The pair row starts blank on every bind. Codes with no matching case change nothing else,
     * and the recycled holder keeps the step it was last bound with.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Without this reset, a recycled holder would keep the previous code's pair for codes that
        // never write it: 9 to 15 in the first table and 6 to 9 in the second.
        holder.ivImgLeft.setImageDrawable(null);
        holder.tvTitleLeft.setText(null);
        holder.ivImgRight.setImageDrawable(null);
        holder.tvTitleRight.setText(null);
        // First table: codes 1 to 6 show llRight, codes 7 and 8 hide it but keep its space, and
        // codes 9 to 15 set only the current step.
        if (isFrom == 1) {
            switch (list.get(position)) {
                // Worked example, code 1: the current step and the left slot both read awaiting
                // payment with icon_wait_pay, and the right slot reads paid with icon_wait_pay_s,
                // so the pair shows both forms of the current step.
                case 1:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitle.setText("待付款");
                    // Every matched case in both tables sets llItem to GONE, and nothing in this
                    // adapter makes it visible again.
                    holder.llItem.setVisibility(View.GONE);
                    // Set explicitly because a recycled holder may still have llRight INVISIBLE
                    // from code 7 or 8.
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitleLeft.setText("待付款");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitleRight.setText("已付款");

                    break;
                // From code 2 on, the pair shows the next step rather than the current one: code 2
                // is paid, and its pair is the seller-shipping step (icon_wait_send_seller, then
                // icon_wait_send_seller_s).
                case 2:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitle.setText("已付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitleLeft.setText("待卖家发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitleRight.setText("卖家已发货");

                    break;
                // Code 3 is awaiting seller shipment, and its pair is platform receipt
                // (icon_wait_received and its _s form).
                case 3:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitle.setText("待卖家发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitleLeft.setText("待平台收货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitleRight.setText("平台已收货");

                    break;
                // Code 4's pair is platform inspection: icon_wait_check while pending and
                // icon_wait_check_s once passed.
                case 4:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitle.setText("卖家已发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_check);
                    holder.tvTitleLeft.setText("待平台鉴定");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_check_s);
                    holder.tvTitleRight.setText("平台鉴定合格");

                    break;
                // Code 5's pair is platform shipping, using icon_wait_send and icon_wait_send_s.
                case 5:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitle.setText("待平台收货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send);
                    holder.tvTitleLeft.setText("待平台发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_send_s);
                    holder.tvTitleRight.setText("平台已发货");

                    break;
                // Code 6's pair is buyer receipt, using icon_order_finish and icon_order_finish_s.
                case 6:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitle.setText("平台已收货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_order_finish);
                    holder.tvTitleLeft.setText("待买家收货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitleRight.setText("买家已收货");

                    break;
                // Codes 7 and 8 set llRight INVISIBLE, which hides it but keeps its width. The
                // left slot gets an _n icon and the right slot is still filled with
                // icon_order_finish_s.
                case 7:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_check);
                    holder.tvTitle.setText("待平台鉴定");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.INVISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send_seller_n);
                    holder.tvTitleLeft.setText("卖家未发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitleRight.setText("买家已收货");

                    break;
                case 8:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_check_s);
                    holder.tvTitle.setText("平台鉴定合格");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.INVISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_check_n);
                    holder.tvTitleLeft.setText("平台鉴定不合格");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitleRight.setText("买家已收货");

                    break;
                // From code 9 on, only ivImg, tvTitle and llItem are set, so the pair row stays
                // blank.
                case 9:
                    // llRight's visibility is not set for this code, so it stays as the holder's
                    // previous bind or the layout left it.
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send);
                    holder.tvTitle.setText("待平台发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 10:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_s);
                    holder.tvTitle.setText("平台已发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 11:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_finish);
                    holder.tvTitle.setText("待买家收货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 12:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitle.setText("买家已收货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 13:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller_n);
                    holder.tvTitle.setText("卖家未发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;

                case 14:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitle.setText("卖家未发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 15:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_check_n);
                    holder.tvTitle.setText("平台鉴定不合格");
                    holder.llItem.setVisibility(View.GONE);
                    break;

            }
        } else {
            // Second table: codes 1 to 3 match the first table exactly. Code 4 pairs the
            // icon_order_sure images instead of icon_wait_check, and code 5 hides llRight as codes
            // 7 and 8 do above.
            switch (list.get(position)) {
                case 1:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitle.setText("待付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitleLeft.setText("待付款");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitleRight.setText("已付款");

                    break;
                case 2:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitle.setText("已付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitleLeft.setText("待卖家发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitleRight.setText("卖家已发货");

                    break;
                case 3:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitle.setText("待卖家发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitleLeft.setText("待平台收货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitleRight.setText("平台已收货");

                    break;
                case 4:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitle.setText("卖家已发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_order_sure);
                    holder.tvTitleLeft.setText("待平台鉴定");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_sure_s);
                    holder.tvTitleRight.setText("平台鉴定合格");

                    break;
                // Code 5 keeps awaiting platform receipt as the current step, while its left slot
                // reads inspection failed with icon_order_sure_n.
                case 5:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitle.setText("待平台收货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.INVISIBLE);

                    holder.ivImgLeft.setImageResource(R.mipmap.icon_order_sure_n);
                    holder.tvTitleLeft.setText("平台鉴定不合格");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_sure_s);
                    holder.tvTitleRight.setText("平台鉴定合格");

                    break;
                // Codes 6 to 9 set only the current step, so the pair stays blank from the reset
                // and llRight keeps its previous visibility.
                case 6:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitle.setText("平台已收货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 7:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_sure);
                    holder.tvTitle.setText("待平台鉴定");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 8:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_sure_s);
                    holder.tvTitle.setText("平台鉴定合格");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 9:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_sure_n);
                    holder.tvTitle.setText("平台鉴定不合格");
                    holder.llItem.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }


    /**
     * Holds the current-step views (ivImg, tvTitle, llItem) and the left/right pair views, each
     * looked up once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvTitle;
        private LinearLayout llItem;


        private ImageView ivImgLeft;
        private TextView tvTitleLeft;
        private ImageView ivImgRight;
        private TextView tvTitleRight;
        private LinearLayout llLeft;
        private LinearLayout llRight;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
            llRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
            ivImgLeft = (ImageView) itemView.findViewById(R.id.iv_img_left);
            ivImgRight = (ImageView) itemView.findViewById(R.id.iv_img_right);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
        }
    }
}
