/*
 * Fills a grid of specification options, each cell showing two names and a price, and highlights
 * the cell whose item id equals the selected keyId. Tapping a cell whose item id is not flagged by
 * SomeUtil.isStrNull makes it the selection and redraws the whole grid through
 * notifyDataSetChanged, then the tapped position is reported to the DoActionInterface set with
 * setDoActionInterface. The type value only changes the price color of unselected cells. Cell
 * views are inflated once and reused through a ViewHolder kept in the view tag.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.GoodKeysBean;

import java.util.List;

/**
 * GridView商品规格适配器
 */

public class GoodKeysGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GoodKeysBean> list; //数据源
    /**
     * With type 1, unselected prices use word_color1; any other value shows them in colorRed.
     */
    private int type = 0;
    /**
     * Applied to each cell's ll_btn once, when the cell is first inflated.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Item id of the selected option; set at construction, replaced by cell taps and compared with
     * each item on every getView.
     */
    private String keyId;

    public GoodKeysGridViewAdapter(Context context, List<GoodKeysBean> list, LinearLayout.LayoutParams params, int type,String keyId) {
        this.context = context;
        this.list = list;
        this.params = params;
        this.type = type;
        this.keyId =keyId;
    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // New cells do the view lookups and take the layout params; recycled cells get their
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_good_chose_key_name_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.tv_key_name = (TextView) convertView.findViewById(R.id.tv_key_name);
            viewHolder.tv_key_name1 = (TextView) convertView.findViewById(R.id.tv_key_name1);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
            viewHolder.view_end = convertView.findViewById(R.id.view_end);
            viewHolder.ll_btn.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The end view is shown only on the last cell: with 4 items, position 3 gives 3+1 == 4.
        if (position+1==getCount()) {
            viewHolder.view_end.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_end.setVisibility(View.GONE);
        }
        // Both branches set every background and text color because a recycled cell may still
        // carry the colors of an earlier selected cell.
        if(keyId.equals(list.get(position).getItem_id())){
            viewHolder.ll_item.setBackgroundResource(R.drawable.shape_rectangle_main_bg);
            viewHolder.tv_price_unit.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_key_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_key_name1.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }else{
            viewHolder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_key_name.setTextColor(context.getResources().getColor(R.color.word_color1));
            viewHolder.tv_key_name1.setTextColor(context.getResources().getColor(R.color.word_color1));
            if(type==1){
                viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tv_price_unit.setTextColor(context.getResources().getColor(R.color.word_color1));
            }else{
                viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.colorRed));
                viewHolder.tv_price_unit.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
        }
        viewHolder.tv_key_name.setText(list.get(position).getItem_name());
        viewHolder.tv_key_name1.setText(list.get(position).getItem_name1());
        // A price flagged by SomeUtil.isStrNull shows "——" instead.
        viewHolder.tv_price.setText(SomeUtil.isStrNull(list.get(position).getPrice()) ? "——" : list.get(position).getPrice());

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tapped item with a flagged id keeps the previous selection, but the callback
                // below still fires.
                if(!SomeUtil.isStrNull(list.get(position).getItem_id())){
                    keyId =list.get(position).getItem_id();
                    notifyDataSetChanged();
                }
                // Runs after the selection update, so the host sees keyId already changed for
                // valid items.
                doActionInterface.doChoseKeyAction(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_btn, ll_item;
        private TextView tv_key_name;
        private TextView tv_key_name1;
        private TextView tv_price;
        private TextView tv_price_unit;
        private View view_end;


    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Gets the tapped position in the list given to the constructor.
     */
    public interface DoActionInterface {
        void doChoseKeyAction(int position);
    }

}
