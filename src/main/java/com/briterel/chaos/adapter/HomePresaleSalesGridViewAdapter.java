/*
 * Backs a home-screen grid of pre-sale goods in which each cell shows a PresaleListBean's image,
 * goods name and pre-sale time string, taken from the list passed to the constructor. getView
 * reuses cells the grid offers back and keeps their child views in a ViewHolder stored as the
 * view's tag. It applies the constructor's layout params to each new cell's image. Tapping a cell
 * starts GoodsDetailActivity with the item's id, name, series name, image and shop price, so the
 * price is passed along even though the cell does not display it.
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
import com.briterel.chaos.vo.HomeCateDataBean;

import java.util.List;

public class HomePresaleSalesGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; rows always reflect the caller's current list contents.
     */
    private List<HomeCateDataBean.ResultBean.PresaleListBean> list;
    private HomePresaleSalesGridViewAdapter.ActionInterface actionInterface;
    /**
     * Shared by the product image of every inflated cell, giving all cells one image size.
     */
    private LinearLayout.LayoutParams params;

    public HomePresaleSalesGridViewAdapter(Context context, List<HomeCateDataBean.ResultBean.PresaleListBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells; getItem and getView assume a non-null list because the
        // grid only asks for positions below this count.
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
        // Ids are simply positions, so they change when items move in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomePresaleSalesGridViewAdapter.ViewHolder viewHolder;
        // Inflation and view lookups happen only when no reusable cell is supplied; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_home_presale_sale_gridview_item, null);
            viewHolder = new HomePresaleSalesGridViewAdapter.ViewHolder();
            viewHolder.ll_1 = convertView.findViewById(R.id.product_cell_layout1);
            viewHolder.iv_product = convertView.findViewById(R.id.iv_product);
            viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_sale_time = convertView.findViewById(R.id.tv_sale_time);
            // Only new cells get the params; recycled ones already carry them.
            viewHolder.iv_product.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomePresaleSalesGridViewAdapter.ViewHolder) convertView.getTag();
        }
        // Fetched on each bind since a reused cell may have displayed another item before.
        HomeCateDataBean.ResultBean.PresaleListBean productItemBean = list.get(position);

        GlideImageLoader.getInstance().displayImage(context, productItemBean.getOriginal_img(), viewHolder.iv_product, true, 0, 0);
        viewHolder.tv_desc.setText(productItemBean.getGoods_name());
        // The sale time is shown as the string the bean already holds; no formatting or parsing is
        // done here.
        viewHolder.tv_sale_time.setText(productItemBean.getPre_sale_time_str());
        // Replaces any earlier listener on this cell, so a click always opens the item currently
        // bound to it.
        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转商品详情
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // Values are read from the list at click time through the position captured when
                // the cell was bound.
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
     * Kept in the cell's tag so later binds skip findViewById.
     */
    static class ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;//物品图片
        private TextView tv_desc;//物品描述
        private TextView tv_sale_time;//物品售卖时间

    }

    public void setActionInterface(HomePresaleSalesGridViewAdapter.ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    //外部回调接口
    public interface ActionInterface {
        void doChose(String chose, String id);
    }
}
