/*
 * Shows goods two per RecyclerView row: row n displays list items 2n and 2n+1, and the right cell
 * is hidden when the list size is odd and n is the last row. getItemCount rounds the list size up
 * to whole pairs and onBindViewHolder maps each row back to list indexes in the same way. Tapping
 * either cell opens GoodsDetailActivity with that item's id, name, series name, image and price as
 * Intent extras. Both image views take the constructor's layout params when a row holder is
 * created.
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
import com.briterel.chaos.vo.GoodInfoBean;

import java.util.List;

/**
 * 商品推荐Recycler适配器  双列
 */
public class GoodsComRecyclerAdapter extends RecyclerView.Adapter<GoodsComRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<GoodInfoBean> list;
    /**
     * Read by the inner ViewHolder constructor, so it has to be set before any holder is created.
     */
    private LinearLayout.LayoutParams params;
    private DoActionInterface doActionInterface;

    public GoodsComRecyclerAdapter(Context context, List<GoodInfoBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied at inflate
        // time.
        View view = View.inflate(context, R.layout.recyclerview_goods_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The left cell shows index position * 2: row 2 shows items 4 and 5.
        GoodInfoBean product = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, product.getOriginal_img(), holder.iv_product, true, 0, 0);
        holder.tv_desc.setText(product.getGoods_name());
        holder.tv_price.setText(String.format(context.getString(R.string.price_format), product.getShop_price()));
        // A sales count that SomeUtil.isStrNull flags counts as "0". Either is followed by "人付款".
        holder.tv_sale_num.setText((SomeUtil.isStrNull(product.getSales_sum()) ? "0" : product.getSales_sum()) + "人付款");
        // The right cell is made visible first because a reused row may have hidden it while bound
        // to the last row of an odd-sized list.
        holder.ll_2.setVisibility(View.VISIBLE);
        // With 5 items, row 2 checks 2 * 2 + 1 = 5 < 5, which fails, so only item 4 is shown.
        if (position * 2 + 1 < list.size()) {
            GoodInfoBean product2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, product2.getOriginal_img(), holder.iv_product2, true, 0, 0);
            holder.tv_desc2.setText(product2.getGoods_name());
            holder.tv_price2.setText(String.format(context.getString(R.string.price_format),product2.getShop_price()));
            holder.tv_sale_num2.setText((SomeUtil.isStrNull(product2.getSales_sum()) ? "0" : product2.getSales_sum()) + "人付款");
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }

        // The item is read from the list again at tap time, by the index computed from the bound
        // position.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("good_id", list.get(position * 2).getGoods_id());
                intent.putExtra("good_name", list.get(position * 2).getGoods_name());
                intent.putExtra("series_name", list.get(position * 2).getSeries_name());
                intent.putExtra("good_pic", list.get(position * 2).getOriginal_img());
                intent.putExtra("good_price", list.get(position * 2).getShop_price());
                context.startActivity(intent);
            }
        });

        // Attached even when the right cell is hidden; a view set to GONE gets no taps, so index
        // position * 2 + 1 is only read when that item exists.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("good_id", list.get(position * 2 + 1).getGoods_id());
                intent.putExtra("good_name", list.get(position * 2 + 1).getGoods_name());
                intent.putExtra("series_name", list.get(position * 2 + 1).getSeries_name());
                intent.putExtra("good_pic", list.get(position * 2 + 1).getOriginal_img());
                intent.putExtra("good_price", list.get(position * 2 + 1).getShop_price());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Rows are list size divided by two, rounded up: 4 items give 2 rows, 5 items give 5 / 2 +
        // 1 = 3. Null or empty gives 0.
        return list == null || list.size() == 0 ? 0 : list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }


    /**
     * Declared as an inner class so the constructor can use the adapter's params for both image
     * views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_price;
        private TextView tv_sale_num;

        private LinearLayout ll_2;
        private ImageView iv_product2;
        private TextView tv_desc2;
        private TextView tv_price2;
        private TextView tv_sale_num2;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_sale_num = (TextView) itemView.findViewById(R.id.tv_sale_num);

            ll_2 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout2);
            iv_product2 = (ImageView) itemView.findViewById(R.id.iv_product2);
            tv_desc2 = (TextView) itemView.findViewById(R.id.tv_desc2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            tv_sale_num2 = (TextView) itemView.findViewById(R.id.tv_sale_num2);
            iv_product.setLayoutParams(params);
            iv_product2.setLayoutParams(params);

        }
    }


    /**
     * Declares a row-position callback, stored through setDoActionInterface.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);
    }


}
