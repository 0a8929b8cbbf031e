/*
 * Lists withdrawal records in the same row layout as the wallet adapter, showing the bank name,
 * the amount with a minus sign, a status label and the creation time. Status codes "-1", "1", "2"
 * and "0" map to rejected, approved, succeeded and under review.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.vo.MineWithdrawalsBean;

import java.util.List;

public class MineWithdrawalsRecyclerAdapter extends RecyclerView.Adapter<MineWithdrawalsRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<MineWithdrawalsBean.ResultBean> list;

    public MineWithdrawalsRecyclerAdapter(Context context, List<MineWithdrawalsBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the wallet row layout, so visibility of the shared views is set explicitly in
        // onBindViewHolder.
        View view = View.inflate(context, R.layout.recyclerview_mine_wallets_item, null);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        MineWithdrawalsBean.ResultBean withdrawal = list.get(position);
        holder.tv_desc.setText(withdrawal.getBank_name());
        // For example, a money value of "100.00" is shown as "- 100.00".
        holder.tv_money.setText("- " + withdrawal.getMoney());

        // A switch on a String compares with equals. A null status throws NullPointerException,
        // and any value outside the four cases leaves the remark text unchanged.
        switch (withdrawal.getStatus()) {
            case "-1":
                holder.tv_remark.setText("提现驳回");
                break;
            case "1":
                holder.tv_remark.setText("审核通过");
                break;
            case "2":
                holder.tv_remark.setText("提现成功");
                break;
            case "0":
                holder.tv_remark.setText("审核中");
                break;
        }

        // These views come from the shared layout, so money and remark are forced visible and the
        // card line is hidden for every row.
        holder.tv_money.setVisibility(View.VISIBLE);
        holder.tv_remark.setVisibility(View.VISIBLE);
        holder.tv_card.setVisibility(View.GONE);
        // Reads the same element as withdrawal.
        holder.tv_time.setText(list.get(position).getCreate_time());
    }

    public int getItemCount() {
        return list != null && list.size() != 0 ? list.size() : 0;
    }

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
