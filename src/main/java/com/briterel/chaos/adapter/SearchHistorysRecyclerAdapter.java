/*
 * Lists search-history names in a RecyclerView and forwards row taps to a DoActionInterface set by
 * the owner. The owner maps the reported index back into its own list; the adapter itself never
 * changes the data.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.vo.SearchHistoryBean;

import java.util.List;

/**
 * 搜索历史列表：点击一行回调它绑定时的位置（LFRecyclerView在外面包了刷新行和头部）
 */
public class SearchHistorysRecyclerAdapter extends RecyclerView.Adapter<SearchHistorysRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SearchHistoryBean> list;
    /**
     * Assigned only through setDoActionInterface; it has to be set before rows can be clicked,
     * since the click handler calls it directly.
     */
    private DoActionInterface doActionInterface;

    public SearchHistorysRecyclerAdapter(Context context, List<SearchHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the XML layout params while RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getHistoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index the row had when it was bound, an index into list rather than
                // the adapter position inside the wrapping LFRecyclerView.
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
