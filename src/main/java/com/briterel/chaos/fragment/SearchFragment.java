/*
 * A search screen fragment. It shows hot keywords fetched from a server as tags in a flow layout,
 * and past searches read from a local DataHelper store as a list. Pressing Enter in the search
 * box, tapping a history row or tapping a hot tag each store the word in history with a timestamp.
 * Each then opens GoodListActivity, passing the word as "title" and "1" as "fromType". The lists
 * list and historyBeans are the same objects handed to the two adapters, so they are cleared and
 * refilled in place rather than replaced.
 */
package com.briterel.chaos.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseFragment;
import com.briterel.chaos.activity.home.GoodListActivity;
import com.briterel.chaos.adapter.SearchHistorysRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.db.DataHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.SearchHistoryBean;
import com.briterel.chaos.vo.SearchHotBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 描  述: 搜索页
 */
public class SearchFragment extends BaseFragment implements SearchHistorysRecyclerAdapter.DoActionInterface, TagFlowLayout.OnTagClickListener {

    /**
     * The host activity, saved in onAttach. It is used for inflating tags, the dialog, DataHelper,
     * intents and the input method service.
     */
    private Activity context;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_history_nothing)
    TextView tvHistoryNothing;
    @BindView(R.id.tv_hot_nothing)
    TextView tvHotNothing;

    /**
     * The word from the most recent search; it is overwritten by each of the three search paths.
     */
    private String words = "";
    private SearchHotBean searchHotBean;
    /**
     * Backing list of tagAdapter; after any change, tagAdapter.notifyDataChanged() must be called
     * for the tags to redraw.
     */
    private List<SearchHotBean.ResultBean> list;
    /**
     * Backing list of searchHistorysRecyclerAdapter; positions passed to doChoseAction index into
     * it.
     */
    private List<SearchHistoryBean> historyBeans;
    private TagAdapter<SearchHotBean.ResultBean> tagAdapter;
    private DataHelper dataHelper;
    private SearchHistorysRecyclerAdapter searchHistorysRecyclerAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run first, because mLoad and mListener use list, tagAdapter and dataHelper,
        // which only mInit creates.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        list = new ArrayList<>();
        historyBeans = new ArrayList<>();

        tagAdapter = new TagAdapter<SearchHotBean.ResultBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotBean.ResultBean s) {
                // Inflates one TextView per keyword. Passing false for attach leaves adding the
                // view to the FlowLayout.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_search_hot_item, flowlayout, false);
                tv.setText(s.getKeywords());
                return tv;
            }
        };
        // The fragment itself handles tag taps in onTagClick.
        flowlayout.setOnTagClickListener(this);
        flowlayout.setAdapter(tagAdapter);

        dataHelper = new DataHelper(context);
        // A grid with one span lays the history out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more and pull-to-refresh are off, so all history rows are shown at once.
        rlv.setLoadMore(false);
        rlv.setRefresh(false);
        searchHistorysRecyclerAdapter = new SearchHistorysRecyclerAdapter(context, historyBeans);
        searchHistorysRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(searchHistorysRecyclerAdapter);
    }

    private void mLoad() {
        String url = URLAPI.search_word;
        // Fetches the hot keywords with a GET request. The third argument is false.
        HttpActionImpl.getInstance().get_Action(getActivity(), url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                searchHotBean = JsonUtil.getInstance().jsonObj(result, SearchHotBean.class);
                // A null result only shows the empty hint and leaves the current tags in place. A
                // non-null but empty result also shows the hint, but clears the tags: mlist
                // becomes a new empty list, list is emptied and the adapter is notified.
                if (searchHotBean.getResult() == null) {
                    tvHotNothing.setVisibility(View.VISIBLE);
                } else {
                    List<SearchHotBean.ResultBean> mlist = searchHotBean.getResult();
                    if (mlist == null || mlist.size() == 0) {
                        mlist = new ArrayList<>();
                        tvHotNothing.setVisibility(View.VISIBLE);
                    } else {
                        tvHotNothing.setVisibility(View.GONE);
                    }
                    list.clear();
                    list.addAll(mlist);
                    tagAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure, rlv's refresh and load-more states are stopped and the error text is
                // shown; the hot tags are left unchanged.
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Reloads every stored history row into historyBeans and sets the empty hint to match.
     */
    private void mSearchHistoryBean() {
        List<SearchHistoryBean> datas = dataHelper.selectHistoryAll();
        // A null or empty result from the store is turned into an empty list, so the addAll below
        // can run either way.
        if (datas == null || datas.size() == 0) {
            datas = new ArrayList<>();
        }
        historyBeans.clear();
        historyBeans.addAll(datas);

        // The hint is hidden first and shown again only when no rows were loaded.
        tvHistoryNothing.setVisibility(View.GONE);
        if (historyBeans == null || historyBeans.size() == 0) {
            tvHistoryNothing.setVisibility(View.VISIBLE);
        }
        searchHistorysRecyclerAdapter.notifyDataSetChanged();
    }

    private void mListener() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    words = etSearch.getText().toString().trim();
                    // A search runs only when SomeUtil.isStrNormal returns false for the trimmed
                    // text. Otherwise a prompt is shown and the keyboard is hidden.
                    if (!SomeUtil.isStrNormal(words)) {
                        //插入历史记录并打开列表页
                        dataHelper.inertHistoryToo(words, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        Intent it = new Intent(context, GoodListActivity.class);
                        it.putExtra("title", words);
                        it.putExtra("fromType", "1");
                        startActivity(it);
                    } else {
                        displayMessage("请输入你想要的商品");
                        //隐藏软键盘
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText's own handling
                // still runs.
                return false;
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disPlayTwoDialog();
            }
        });

    }

    private void disPlayTwoDialog() {
        // The content view is set only after show(), and the three text views are then found on
        // the dialog's window. md_tv2 only dismisses; md_tv3 clears all history.
        final Dialog myDialog = new Dialog(context, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确定删除历史搜索?");
        md_tv3.setText(getResources().getString(R.string.sure));
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After every history row is deleted, the list is reloaded from the store, so the
                // view and the empty hint match the now-empty table.
                dataHelper.deleteHistoryAllRows();
                mSearchHistoryBean();
                myDialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the input is cleared and both lists are fetched again. A
        // word saved by a search therefore shows in history on return.
        etSearch.setText("");
        mLoad();
        mSearchHistoryBean();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void doChoseAction(int position) {
        // The tapped position indexes historyBeans, the same list the adapter displays. The chosen
        // word is stored again with a fresh timestamp.
        words = historyBeans.get(position).getHistoryName();
        //插入历史记录并打开列表页
        dataHelper.inertHistoryToo(words, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Intent it = new Intent(context, GoodListActivity.class);
        it.putExtra("title", words);
        it.putExtra("fromType", "1");
        startActivity(it);
    }


    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tapped position indexes list, the tag adapter's backing list. Returning false leaves
        // the tap unconsumed.
        words = list.get(position).getKeywords();
        //插入历史记录并打开列表页
        dataHelper.inertHistoryToo(words, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Intent it = new Intent(context, GoodListActivity.class);
        it.putExtra("title", words);
        it.putExtra("fromType", "1");
        startActivity(it);
        return false;
    }
}
