/*
 * Fills a RecyclerView with collected goods, each row showing the image, name, two item names and
 * formatted shop price. When the status and difference allow, it also shows how far the price has
 * moved since the item was added. Each row sits in a SwipeMenuLayout whose revealed delete view
 * closes the menu and then hands the row position to the DoActionInterface set through
 * setDoActionInterface. Tapping the row body starts GoodsDetailActivity with the item's id, name,
 * series name, image and shop price. The callback has to be registered before any delete tap.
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

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.good.GoodsDetailActivity;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.MineCollectsBean;

import java.util.List;

public class MineCollectsRecyclerAdapter extends RecyclerView.Adapter<MineCollectsRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the caller owns the list and any removal after a delete callback.
     */
    private List<MineCollectsBean.ResultBean.CollectListBean> list;
    private DoActionInterface doActionInterface;

    public MineCollectsRecyclerAdapter(Context context, List<MineCollectsBean.ResultBean.CollectListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout wraps the row in a swipe container with a delete view beside the
        // content.
        View view = View.inflate(context, R.layout.recyclerview_mine_collect_item_delete, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reset first because recycled holders keep the visibility set for their previous
        // position; only position 0 shows the top view.
        holder.viewTop.setVisibility(View.GONE);
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        MineCollectsBean.ResultBean.CollectListBean listBean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, listBean.getOriginal_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(listBean.getGoods_name());
        holder.tvKeyName.setText(listBean.getItem_name());
        holder.tvKeyName1.setText(listBean.getItem_name1());
        holder.tvPrice.setText(String.format(context.getString(R.string.price_format), listBean.getShop_price()));
        // Starts hidden, so any status other than "0" or "1" leaves the price change line hidden.
        holder.tvPriceTax.setVisibility(View.GONE);
        String isStatus = listBean.getIs_status();
        // Chooses the wording from is_status; for example status "0" with diff_price "3.5" shows
        // "比加入时下降¥3.5", while status "1" with the same diff shows "比加入时上涨¥3.5".
        switch (isStatus){
            case "0"://下跌
                holder.tvPriceTax.setText("比加入时下降¥" + listBean.getDiff_price());
                holder.tvPriceTax.setVisibility(View.VISIBLE);
                break;
            case "1"://上涨
                holder.tvPriceTax.setText("比加入时上涨¥" + listBean.getDiff_price());
                holder.tvPriceTax.setVisibility(View.VISIBLE);
                break;
            // Status "-1" hides the line even though it is already hidden by the reset above.
            case "-1"://持平
                holder.tvPriceTax.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch and overrides it, so an empty difference hides the line even for
        // status "0" or "1".
        if(SomeUtil.isStrNull(listBean.getDiff_price())){
            holder.tvPriceTax.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a click opens the item this recycled row
        // currently shows.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("good_id", list.get(position).getGoods_id());
                intent.putExtra("good_name", list.get(position).getGoods_name());
                intent.putExtra("series_name", list.get(position).getSeries_name());
                intent.putExtra("good_pic", list.get(position).getOriginal_img());
                intent.putExtra("good_price", list.get(position).getShop_price());

                context.startActivity(intent);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swipe menu before the callback so the holder is not reused later with
                // its delete view still open.
                holder.swipe_ll.quickClose();
                // The position is the one captured at bind time; removing the item from the list
                // is left to the callback's implementer.
                doActionInterface.doDeleteAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and nothing indexes into it.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View viewTop;
        private ImageView ivGood;
        private TextView tvName;
        private TextView tvKeyName;
        private TextView tvKeyName1;
        private TextView tvPrice;
        private TextView tvPriceTax;
        private LinearLayout llItem;
        private LinearLayout llDelete;
        /**
         * The swipe container whose quickClose is called on delete; the other fields are the row's
         * content views.
         */
        private SwipeMenuLayout swipe_ll;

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
            llDelete = itemView.findViewById(R.id.ll_delete);
            swipe_ll = itemView.findViewById(R.id.swipe_ll);
        }
    }

    //外部回调
    public interface DoActionInterface {
        void doDeleteAction(int position);
    }

    /**
     * Must be called before a delete view is tapped, since the click handler calls this callback
     * directly.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
