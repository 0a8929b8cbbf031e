/*
 * Binds recent purchase records to RecyclerView rows, each showing the buyer's avatar, nickname,
 * bought specification and time text. Rows only display data: onBindViewHolder attaches no
 * listeners, and the row count follows the list given to the constructor.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.GoodLatelyInfoBean;

import java.util.List;

/**
 * 最近购买Recycler适配器
 */
public class GoodsLatelyBuyRecyclerAdapter extends RecyclerView.Adapter<GoodsLatelyBuyRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list reference is kept, so rows follow later changes to it once the adapter is
     * notified.
     */
    private List<GoodLatelyInfoBean> list;
    private DoActionInterface doActionInterface;

    public GoodsLatelyBuyRecyclerAdapter(Context context, List<GoodLatelyInfoBean> list) {
        this.context = context;
        this.list = list;
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied at inflate
        // time.
        View view = View.inflate(context, R.layout.listview_good_lately_order_item, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodLatelyInfoBean bean = list.get(position);
        // The avatar is loaded with the arguments true, 1, 1, where the goods adapters pass true,
        // 0, 0.
        GlideImageLoader.getInstance().displayImage(context, bean.getHead_pic(), holder.ivHead, true, 1, 1);
        holder.tvName.setText(bean.getNickname());
        holder.tvKey.setText(bean.getSpec_key_name());
        // The time text is shown exactly as the record supplies it; no formatting happens here.
        holder.tvTime.setText(bean.getAdd_time_str());
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }


    /**
     * Child views are found once per created row; the fields are package-private and only this
     * adapter reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvKey;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


    public interface DoActionInterface {
        void doChoseAction(int position);
    }


}
