/*
 * Full-screen image pager that reads the url list and the start index from the launching Intent
 * and shows one page per url. An "n/total" counter follows the paging. The adapter builds a fresh
 * ImageView for each page and loads it through GlideImageLoader. Tapping a page finishes the
 * activity, and destroyItem removes the page again when the pager drops it.
 */
package com.briterel.chaos.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * 全屏看图：urls 全部图片，currentPosition 从第几张（0起）开始；点图片关闭
 */
public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    private ArrayList<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "urls" extra as a serialized ArrayList of Strings. A missing extra gives an
        // empty list, so the adapter reports zero pages instead of failing on null.
        urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PhotoViewActivity.this);
                GlideImageLoader.getInstance().displayImage(PhotoViewActivity.this, urls.get(position), iv, true, 0, 0);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with the addView above, so a page the pager drops leaves the container.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + urls.size());
            }
        });
        // Falls back to the first image when the extra is absent.
        int current = getIntent().getIntExtra("currentPosition", 0);
        vp.setCurrentItem(current);
        // Set by hand because onPageSelected fires only when the page changes, so a start at 0
        // would leave the text empty. With 5 urls and a start of 2 this shows "3/5".
        tvIndex.setText((current + 1) + "/" + urls.size());
    }
}
