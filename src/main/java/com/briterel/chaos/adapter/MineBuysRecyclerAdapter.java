/*
 * Fills a RecyclerView with MineBuySaleBean list entries, each row showing the goods image, name,
 * two item names, formatted goods money and, when present, the latest deal price.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the child views once;
 * onBindViewHolder then fills those views for each position as rows scroll into view. Tapping a
 * row starts GoodsDetailActivity with goods_money as the price extra. Tapping the cancel view
 * hands the row position to the DoActionInterface registered through setDoActionInterface, which
 * has to be set before any cancel tap.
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

public class MineBuysRecyclerAdapter extends RecyclerView.Adapter<MineBuysRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the rows reflect the caller's list whenever binding happens.
     */
    private List<MineBuySaleBean.ResultBean.ListBean> list;
    private MineBuysRecyclerAdapter.DoActionInterface doActionInterface;

    public MineBuysRecyclerAdapter(Context context, List<MineBuySaleBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MineBuysRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets its own inflated row; RecyclerView reuses holders later, so binding
        // must reset any view state it changes.
        View view = View.inflate(context, R.layout.recyclerview_mine_buy_item, null);
        MineBuysRecyclerAdapter.ViewHolder viewHolder = new MineBuysRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MineBuysRecyclerAdapter.ViewHolder holder, final int position) {
        // Reset to GONE first because a recycled holder may last have been bound at position 0;
        // only the first row shows the top view.
        holder.viewTop.setVisibility(View.GONE);
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        MineBuySaleBean.ResultBean.ListBean listBean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, listBean.getOriginal_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(listBean.getGoods_name());
        holder.tvKeyName.setText(listBean.getItem_name());
        holder.tvKeyName1.setText(listBean.getItem_name1());
        // The amount is formatted through the price_format string resource, the same pattern the
        // home grids use for shop price.
        holder.tvPrice.setText(String.format(context.getString(R.string.price_format), listBean.getGoods_money()));
        // The text is set unconditionally, for example "88" becomes "最近成交价: ¥88", and the check
        // below hides the line when SomeUtil.isStrNull reports the value as empty.
        holder.tvPriceTax.setText("最近成交价: ¥" +listBean.getLately_money());
        // Both branches set visibility explicitly because a recycled holder may carry the state
        // left by its previous row.
        if(SomeUtil.isStrNull(listBean.getLately_money())){
            holder.tvPriceTax.setVisibility(View.GONE);
        }else {
            holder.tvPriceTax.setVisibility(View.VISIBLE);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("good_id", list.get(position).getGoods_id());
                intent.putExtra("good_name", list.get(position).getGoods_name());
                intent.putExtra("series_name",list.get(position).getSeries_name());
                intent.putExtra("good_pic", list.get(position).getOriginal_img());
                // Here the price extra comes from goods_money, while the other adapters pass
                // shop_price under the same key.
                intent.putExtra("good_price",list.get(position).getGoods_money());

                context.startActivity(intent);
            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; this adapter does not remove the row
                // itself and leaves that to the callback.
                doActionInterface.doCancelAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called with an index
        // into a null list.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Resolves every child view once in the constructor so binding only sets data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View viewTop;
        private ImageView ivGood;
        private TextView tvName;
        private TextView tvKeyName;
        private TextView tvKeyName1;
        private TextView tvPrice;
        private TextView tvPriceTax;
        private LinearLayout llItem;
        private TextView tv_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            ivGood = itemView.findViewById(R.id.iv_good);
            tvName = itemView.findViewById(R.id.tv_name);
            tvKeyName = itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = itemView.findViewById(R.id.tv_key_name1);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceTax = itemView.findViewById(R.id.tv_price_tax);
            llItem = itemView.findViewById(R.id.ll_item);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    //外部回调
    public interface DoActionInterface {
        void doCancelAction(int position);
    }

    public void setDoActionInterface(MineBuysRecyclerAdapter.DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
