/*
 * Fills rows from a list of the user's items for sale, showing an image, a name, two item labels,
 * a price and an optional lowest-sale-price line. Tapping a row opens GoodsDetailActivity with
 * that item's id, names, image and price as extras. Tapping the cancel label passes the row
 * position to a DoActionInterface that the owner registers through setDoActionInterface. The list
 * is kept by reference, so any changes the owner makes to it are read on the next bind.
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
import com.briterel.chaos.activity.good.GoodsDetailActivity;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.MineBuySaleBean;

import java.util.List;

public class MineSalesRecyclerAdapter extends RecyclerView.Adapter<MineSalesRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<MineBuySaleBean.ResultBean.ListBean> list;

    private DoActionInterface doActionInterface;

    public MineSalesRecyclerAdapter(Context context, List<MineBuySaleBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public MineSalesRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing a null parent to View.inflate means the root layout params from the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.recyclerview_mine_sale_item, null);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final MineSalesRecyclerAdapter.ViewHolder holder, final int position) {

        // Holders are recycled, so the spacer is reset to GONE first. Without the reset, a holder
        // that once showed row 0 would keep the top spacer when it is rebound to another row.
        holder.viewTop.setVisibility(View.GONE);
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        }

        MineBuySaleBean.ResultBean.ListBean bean = list.get(position);

        GlideImageLoader.getInstance().displayImage(context, bean.getOriginal_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(bean.getGoods_name());
        holder.tvKeyName.setText(bean.getItem_name());
        holder.tvKeyName1.setText(bean.getItem_name1());
        // The price_format resource is applied with String.format to the goods money.
        holder.tvPrice.setText(String.format(context.getString(R.string.price_format), bean.getGoods_money()));

        // The text is set before the visibility check. The label is hidden when SomeUtil.isStrNull
        // reports the lowest price empty. Both branches set visibility so a recycled holder does
        // not keep the previous row's state.
        holder.tvPriceTax.setText("最低出售价: ¥" + bean.getLately_money());
        if (SomeUtil.isStrNull(bean.getLately_money())) {
            holder.tvPriceTax.setVisibility(View.GONE);
        } else {
            holder.tvPriceTax.setVisibility(View.VISIBLE);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read from list.get(position) at tap time, using the position
                // captured when the row was bound.
                Intent it = new Intent(context, GoodsDetailActivity.class);
                it.putExtra("good_id", list.get(position).getGoods_id());
                it.putExtra("good_name", list.get(position).getGoods_name());
                it.putExtra("series_name", list.get(position).getSeries_name());
                it.putExtra("good_pic", list.get(position).getOriginal_img());
                it.putExtra("good_price", list.get(position).getGoods_money());
                context.startActivity(it);
            }
        });

        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the callback directly, so setDoActionInterface must be called before any
                // cancel tap.
                doActionInterface.doCancelAction(position);
            }
        });
    }

    public int getItemCount() {
        // Returns 0 for a null list. Otherwise it returns the list size.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Receives the adapter position of the row whose cancel label was tapped. The owner looks up
     * the item itself.
     */
    public interface DoActionInterface {
        void doCancelAction(int position);
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View viewTop;
        private ImageView ivGood;
        private TextView tv_cancel;
        private TextView tvName;
        private TextView tvKeyName;
        private TextView tvKeyName1;
        private TextView tvPrice;
        private TextView tvPriceTax;
        private LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            ivGood = (ImageView) itemView.findViewById(R.id.iv_good);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = (TextView) itemView.findViewById(R.id.tv_key_name1);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPriceTax = (TextView) itemView.findViewById(R.id.tv_price_tax);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
        }
    }
}
