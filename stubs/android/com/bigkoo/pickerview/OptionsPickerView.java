/*
 * Stand-in for the option picker of the Android-PickerView library (com.bigkoo.pickerview), which
 * no registry here serves, written from the app's calls. show() opens a dialog at the bottom: a
 * bar with "取消" and "确定" in the builder's colours over the options; tapping an option marks it,
 * "确定" answers the marked one through OnOptionsSelectListener, "取消" closes.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> items = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> items) {
        this.items = items;
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    public void show() {
        final Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = row(context, "取消", builder.cancelColor);
        final TextView submit = row(context, "确定", builder.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        submit.setGravity(Gravity.RIGHT);
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        final List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = row(context, String.valueOf(items.get(i)), Color.DKGRAY);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = index;
                    mark(rows);
                }
            });
            rows.add(row);
            root.addView(row);
        }
        mark(rows);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // option2 and options3 are always 0 in this stub, because only one level of
                // options is shown. The library's picker can show up to three linked wheels and
                // answers the index of each.
                builder.listener.onOptionsSelect(selected, 0, 0, submit);
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /** Shows the marked option apart. */
    private void mark(List<TextView> rows) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setBackgroundColor(i == selected ? Color.LTGRAY : Color.WHITE);
        }
    }

    private static TextView row(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
