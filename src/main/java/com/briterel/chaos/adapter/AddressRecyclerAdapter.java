/*
 * Binds a list of address records to RecyclerView rows, each showing consignee, phone, a composed
 * address line and a default-address marker. Taps on the row, its address text, the default icon
 * or label, and the edit and delete labels are passed on as the row position to the
 * DoActionInterface registered through setDoActionInterface, so it has to be set before rows are
 * tapped. The isFrom value given at construction decides whether row and address taps report a
 * choice, while default, edit and delete taps are forwarded in every mode.
 */
package com.briterel.chaos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.AddressBean;

import java.util.List;

/**
 * 收货地址Recycler适配器
 */
public class AddressRecyclerAdapter extends RecyclerView.Adapter<AddressRecyclerAdapter.ViewHolder> {
    /**
     * Mode flag: only "1" lets row and address taps call doChoseAction. The "0" default is
     * replaced by whatever the constructor receives.
     */
    private String isFrom = "0";

    private Context context;
    /**
     * The caller's list reference is kept, not copied, so rows reflect later changes to it once
     * the adapter is notified.
     */
    private List<AddressBean.ResultBean> list;
    /**
     * Single receiver for every tap on every row; the listeners in onBindViewHolder call it
     * directly.
     */
    private DoActionInterface doActionInterface;

    public AddressRecyclerAdapter(Context context, List<AddressBean.ResultBean> list,String isFrom) {
        this.context = context;
        this.list = list;
        this.isFrom = isFrom;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied at inflate
        // time.
        View view = View.inflate(context, R.layout.recyclerview_address_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getConsignee());
        holder.tvPhone.setText(list.get(position).getMobile());
        // City and district fall back to "" when SomeUtil.isStrNull flags them, so flagged values
        // never reach the address text.
        String city = "";
        if (!SomeUtil.isStrNull(list.get(position).getCity_name())) {
            city = list.get(position).getCity_name();
        }
        String district = "";
        if (!SomeUtil.isStrNull(list.get(position).getDistrict_name())) {
            district = list.get(position).getDistrict_name();
        }
        // When the city equals one of the listed literals it is left out: province "P", city
        // literal, district "D", address "A" gives "P D A" instead of "P C D A". An empty district
        // still keeps both spaces, as in "P  A".
        if ("市辖区".equals(city) || "市辖县".equals(city) || "市辖县".equals(city)) {
            holder.tvAddress.setText(list.get(position).getProvince_name() + " " + district + " " + list.get(position).getAddress());
        } else {
            holder.tvAddress.setText(list.get(position).getProvince_name() + " " + city + " " + district + " " + list.get(position).getAddress());
        }


        // Only the exact string "1" marks the default address; any other value shows the unchecked
        // icon.
        if ("1".equals(list.get(position).getIs_default())) {
            holder.ivDef.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivDef.setImageResource(R.drawable.icon_checkno);
        }
        // Listeners are reattached on every bind and capture the position of this bind, which is
        // the value the callbacks receive.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(isFrom) ) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(isFrom) ) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        // The default icon and its label both lead to doSetDefault, whatever isFrom is.
        holder.ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doSetDefault(position);
            }
        });
        holder.tvDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doSetDefault(position);
            }
        });
        holder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doEditorAction(position);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doDeleteAction(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }


    /**
     * Child views are looked up once when a row is created and reused on every later bind of that
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivDef;
        private TextView tvDef;
        private TextView tvEditor;
        private TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivDef = (ImageView) itemView.findViewById(R.id.iv_def);
            tvDef = (TextView) itemView.findViewById(R.id.tv_def);
            tvEditor = (TextView) itemView.findViewById(R.id.tv_editor);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);

        }
    }


    /**
     * Every callback gets the adapter position of the tapped row; the host maps it to its own
     * list.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);

        void doEditorAction(int position);

        void doDeleteAction(int position);

        void doSetDefault(int position);

    }
}
