/*
 * Fills a grid of recommended goods cells with image, name and formatted price, and opens
 * GoodsDetailActivity for a tapped cell. The tap builds an Intent carrying the item's id, name,
 * series name, image and price, read from the list at the position the cell was bound to. Cells
 * are inflated once, their image sized by the constructor's layout params, and reused through a
 * ViewHolder kept in the view tag.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.activity.good.GoodsDetailActivity;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.GoodInfoBean;

import java.util.List;

/**
 * GridView 推荐商品
 */

public class GoodRelatedsGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GoodInfoBean> list; //数据源
    /**
     * Applied to the image view of each new cell, so every product image gets the same size.
     */
    private LinearLayout.LayoutParams params;

    public GoodRelatedsGridViewAdapter(Context context, List<GoodInfoBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero cells.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Lookups and sizing happen only for newly inflated cells; recycled cells take their
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_good_relateds_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_1 = (LinearLayout) convertView.findViewById(R.id.product_cell_layout1);
            viewHolder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);
            viewHolder.iv_product.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodInfoBean product = list.get(position);
        // The image is requested on every bind, so a reused cell shows this item's picture rather
        // than the previous one.
        GlideImageLoader.getInstance().displayImage(context, product.getOriginal_img(), viewHolder.iv_product, true, 0, 0);
        viewHolder.tv_desc.setText(product.getGoods_name());
        // The shop price is inserted into the price_format string resource.
        viewHolder.tv_price.setText(String.format(context.getString(R.string.price_format),product.getShop_price()));

        // The listener is replaced on each bind and keeps the bound position, so a recycled cell
        // opens the item it shows now.
        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // These extra keys and values match the ones GoodsComRecyclerAdapter puts on its
                // detail Intent.
                intent.putExtra("good_id", list.get(position).getGoods_id());
                intent.putExtra("good_name", list.get(position).getGoods_name());
                intent.putExtra("series_name", list.get(position).getSeries_name());
                intent.putExtra("good_pic", list.get(position).getOriginal_img());
                intent.putExtra("good_price", list.get(position).getShop_price());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_price;
        private TextView tv_sale_num;
    }

    private ActionInterface actionInterface;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface ActionInterface {
        void doChose(String mainId, String subId);
    }

}
