/*
 * Fills a grid with series items, each showing an image loaded through GlideImageLoader and a
 * name, and reports a tapped cell's position to the listener set with setDoActionInterface. Item
 * views are recycled, so setup done once at inflation is kept, while the image, text and click
 * listener are set again on every bind.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.HomeBean;

import java.util.List;

/**
 * 专题系列网格：图片和名称，点击回调位置
 */
public class CatesGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.ResultBean.SeriesListBean> list;
    /**
     * Applied to each cell's image view when the cell is inflated.
     */
    private LinearLayout.LayoutParams params;
    private DoActionInterface doActionInterface;

    public CatesGridViewAdapter(Context context, List<HomeBean.ResultBean.SeriesListBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public int getCount() {
        // A null list shows no cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_cates_item, parent, false);
            // Set only on inflation, since a recycled view keeps the layout params it already has.
            convertView.findViewById(R.id.iv_series).setLayoutParams(params);
        }
        HomeBean.ResultBean.SeriesListBean bean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, bean.getImg(), (ImageView) convertView.findViewById(R.id.iv_series), true, 0, 0);
        ((TextView) convertView.findViewById(R.id.tv_series)).setText(bean.getName());
        // The listener is replaced on every bind so a recycled view reports its current position,
        // not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(position);
            }
        });
        return convertView;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
