/*
 * Shows a product's size rows in a collect popup, each with two name labels and a check image. The
 * adapter keeps the very list reference it was given and edits those beans in place, so the caller
 * reads the chosen sizes back from its own list once the popup closes.
 */
package com.briterel.chaos.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.vo.GoodKeyCollectBean;

import java.util.List;

/**
 * 收藏弹窗的尺码列表：点一行切换该尺码的收藏状态（is_collect "1"/"0"）
 */
public class PopupGoodCollectRecyclerAdapter extends RecyclerView.Adapter<PopupGoodCollectRecyclerAdapter.ViewHolder> {
    private Activity context;
    private List<GoodKeyCollectBean.ResultBean.SpecListBean> list;

    public PopupGoodCollectRecyclerAdapter(Activity context, List<GoodKeyCollectBean.ResultBean.SpecListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the row root's layout params from XML are not applied.
        return new ViewHolder(View.inflate(context, R.layout.recyclerview_popup_collect_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodKeyCollectBean.ResultBean.SpecListBean bean = list.get(position);
        holder.tvKeyName.setText(bean.getItem_name());
        holder.tvKeyName1.setText(bean.getItem_name1());
        // Only the exact string "1" shows the check as selected; null or any other value shows it
        // unchecked.
        holder.ivCheck.setSelected("1".equals(bean.getIs_collect()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" becomes "0", and any other value, null included, becomes "1".
                bean.setIs_collect("1".equals(bean.getIs_collect()) ? "0" : "1");
                // Every row is rebound so the check image follows the new value.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyName;
        TextView tvKeyName1;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = (TextView) itemView.findViewById(R.id.tv_key_name1);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
