/*
 * Fills a ListView with recent-purchase rows, each showing one GoodLatelyInfoBean's avatar,
 * nickname, spec text and time, and reuses recycled row views.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.GoodLatelyInfoBean;

import java.util.List;

/**
 * 商品页最近购买ListView适配器
 */
public class GoodLatelyOrdersListViewAdapter extends BaseAdapter {
    private Context context;
    private List<GoodLatelyInfoBean> list;

    public GoodLatelyOrdersListViewAdapter(Context context, List<GoodLatelyInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty ListView instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, there is no null or range check here, so only call it for positions
        // below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is offered; every field below is rewritten,
        // so a reused row shows no stale data.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_good_lately_order_item, null);
        }
        GoodLatelyInfoBean bean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, bean.getHead_pic(),
                (ImageView) convertView.findViewById(R.id.iv_head), true, 1, 1);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(bean.getSpec_key_name());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getAdd_time_str());
        return convertView;
    }
}
