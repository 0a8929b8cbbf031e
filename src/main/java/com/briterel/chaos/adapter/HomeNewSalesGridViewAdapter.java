/*
 * Backs a home-screen grid in which each cell shows a GoodInfoBean's image, goods name, formatted
 * shop price and sales count, taken from the list passed to the constructor. getView inflates a
 * cell only when the grid offers no view to reuse. It caches the cell's child views in a
 * ViewHolder kept as the view's tag, and sizes the product image with the shared layout params.
 * Tapping a cell starts GoodsDetailActivity, passing the item's id, name, series name, image and
 * shop price as extras.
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
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.GoodInfoBean;

import java.util.List;

public class HomeNewSalesGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so each row request reads whatever that list holds
     * at that moment.
     */
    private List<GoodInfoBean> list;
    private HomeNewSalesGridViewAdapter.ActionInterface actionInterface;
    /**
     * Applied to the product image of every inflated cell, so all cells share one image size.
     */
    private LinearLayout.LayoutParams params;

    public HomeNewSalesGridViewAdapter(Context context, List<GoodInfoBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list is treated like an empty one, so the grid shows no cells instead of failing;
        // getItem and getView index the list directly and rely on being asked only for positions
        // below this count.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than goods.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeNewSalesGridViewAdapter.ViewHolder viewHolder;
        // The grid hands back an earlier cell as convertView when it can; only a fresh cell pays
        // for inflation and the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_home_new_sale_gridview_item, null);
            viewHolder = new HomeNewSalesGridViewAdapter.ViewHolder();
            viewHolder.ll_1 = convertView.findViewById(R.id.product_cell_layout1);
            viewHolder.iv_product = convertView.findViewById(R.id.iv_product);
            viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.tv_sale_num = convertView.findViewById(R.id.tv_sale_num);
            // Set only at inflation; a reused cell keeps the params it received then.
            viewHolder.iv_product.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeNewSalesGridViewAdapter.ViewHolder) convertView.getTag();
        }
        // Read on every call because a reused cell may last have shown a different item.
        GoodInfoBean productItemBean = list.get(position);

        GlideImageLoader.getInstance().displayImage(context, productItemBean.getOriginal_img(), viewHolder.iv_product, true, 0, 0);
        viewHolder.tv_desc.setText(productItemBean.getGoods_name());
        viewHolder.tv_price.setText(String.format(context.getString(R.string.price_format), productItemBean.getShop_price()));
        // Falls back to "0" when SomeUtil.isStrNull reports the sales count as empty, then appends
        // a fixed suffix; for example "12" is shown as "12人付款" and an empty count as "0人付款".
        viewHolder.tv_sale_num.setText((SomeUtil.isStrNull(productItemBean.getSales_sum()) ? "0" : productItemBean.getSales_sum()) + "人付款");
        // A new listener replaces the old one on every bind, so a recycled cell opens the item it
        // now shows.
        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转商品详情
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The extras are read from the list when the cell is clicked, using the position
                // captured at bind time, not the bean fetched above.
                intent.putExtra("good_id", list.get(position).getGoods_id());
                intent.putExtra("good_name", list.get(position).getGoods_name());
                intent.putExtra("series_name",list.get(position).getSeries_name());
                intent.putExtra("good_pic", list.get(position).getOriginal_img());
                intent.putExtra("good_price",list.get(position).getShop_price());

                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Stored as the cell's tag so its child views are looked up once per inflated cell.
     */
    static class ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;//物品图片
        private TextView tv_desc;//物品描述
        private TextView tv_price;//物品价格
        private TextView tv_sale_num;

    }

    public void setActionInterface(HomeNewSalesGridViewAdapter.ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    //外部回调接口
    public interface ActionInterface {
        void doChose(String chose, String id);
    }
}
