/*
 * Lists bill entries as rows, each with a description, an amount and a change time. The amount
 * view is hidden when the amount is empty or exactly "0.00".
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.MineBillsBean;

import java.util.List;

public class MineWalletsRecyclerAdapter extends RecyclerView.Adapter<MineWalletsRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<MineBillsBean.ResultBean> list;

    public MineWalletsRecyclerAdapter(Context context, List<MineBillsBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout is also used by MineWithdrawalsRecyclerAdapter, which is why the holder also
        // finds tv_card and tv_remark.
        View view = View.inflate(context, R.layout.recyclerview_mine_wallets_item, null);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        MineBillsBean.ResultBean bill = list.get(position);
        holder.tv_desc.setText(bill.getDesc());
        // The comparison is on exact text. "0.00" hides the amount, but "0" or "0.0" is still
        // shown. An empty value, as judged by SomeUtil.isStrNull, is also hidden.
        if (!SomeUtil.isStrNull(bill.getUser_money()) && !"0.00".equals(bill.getUser_money())) {
            holder.tv_money.setVisibility(View.VISIBLE);
        } else {
            holder.tv_money.setVisibility(View.GONE);
        }
        // The text is set whatever the visibility, so a hidden amount still carries its value.
        holder.tv_money.setText(bill.getUser_money());
        holder.tv_time.setText(bill.getChange_time());


    }

    public int getItemCount() {
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * This adapter never writes tv_card or tv_remark, so those two keep whatever visibility the
     * shared layout gives them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_desc;
        private TextView tv_money;
        private TextView tv_card;
        private TextView tv_time;
        private TextView tv_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_card = (TextView) itemView.findViewById(R.id.tv_card);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
        }
    }
}
