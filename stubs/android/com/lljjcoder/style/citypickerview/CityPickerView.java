/*
 * Stand-in for the city picker (com.lljjcoder), which no registry here serves, written from the
 * app's calls. init reads the province/city/district list shipped with it (res/raw/city_data.json:
 * [{id, name, cities: [{id, name, districts: [{id, name}]}]}]). showCityPicker opens a dialog that
 * lists the provinces, then the tapped province's cities, then that city's districts; tapping a
 * district answers onSelected with the three, "取消" or back answers onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class CityPickerView {
    private static final String[] CHILDREN = {"cities", "districts"};

    private Context context;
    private JSONArray provinces;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        int id = context.getResources().getIdentifier("city_data", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("city_data: " + e, e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView head = row(config.getTitle().isEmpty() ? "请选择地区" : config.getTitle());
        bar.addView(head, new LinearLayout.LayoutParams(0, -2, 1));
        TextView cancel = row("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        bar.addView(cancel);
        root.addView(bar);
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll);
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        fill(dialog, head, list, provinces, new JSONObject[3], 0);
        dialog.show();
    }

    /** Lists the items of one level; a tap goes down a level, or answers at the last. */
    private void fill(final Dialog dialog, final TextView head, final LinearLayout list, JSONArray items,
                      final JSONObject[] picked, final int level) {
        list.removeAllViews();
        for (int i = 0; i < items.length(); i++) {
            final JSONObject item = items.optJSONObject(i);
            TextView row = row(item.optString("name"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picked[level] = item;
                    if (level < 2) {
                        head.setText(level == 0 ? name(picked[0]) : name(picked[0]) + " " + name(picked[1]));
                        fill(dialog, head, list, item.optJSONArray(CHILDREN[level]), picked, level + 1);
                        return;
                    }
                    // This stub answers as soon as a district is tapped. The library's picker
                    // instead shows the three levels as wheels and answers when its confirm button
                    // is pressed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(picked[0].optString("id"), name(picked[0])),
                                new CityBean(picked[1].optString("id"), name(picked[1])),
                                new DistrictBean(picked[2].optString("id"), name(picked[2])));
                    }
                }
            });
            list.addView(row);
        }
    }

    private static String name(JSONObject item) {
        return item.optString("name");
    }

    private TextView row(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        tv.setTextSize(15);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
