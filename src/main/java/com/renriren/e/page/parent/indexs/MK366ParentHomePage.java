/*
 * Shows a parent's home screen: a rotating image banner above a list of news items, where tapping
 * an item opens its page in the in-app web view. initView must run before initData and onResume,
 * since those use the views and listeners bound there. initData fetches the banner, while onResume
 * and the pull-to-refresh listener each fetch the news list. Paging asks for page 1 with a size
 * that grows with the page counter, so each reply replaces the whole list rather than adding to
 * it. The data field is shared by the adapter, the item click handler and the network callbacks.
 */
package com.renriren.e.page.parent.indexs;

import android.content.Intent;
import android.graphics.Outline;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKCommon.MKUI;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.banners.MKBannerNormal;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.R;
import com.renriren.e.base.MKFragment;
import com.renriren.e.page.parent.data.news.MK366NewsBean;
import com.renriren.e.page.parent.data.news.MK366NewsBeanJson;
import com.renriren.e.page.staff.data.banner.MK366Banaer;
import com.renriren.e.page.staff.data.banner.MK366BannerJson;
import com.renriren.e.protocol.MK366WebPage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.library.banner.RecyclerViewBannerBase;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MK366ParentHomePage extends MKFragment
{
    private ListView listView;
    private MK366DataListAdapter dataListAdapter;
    private LinearLayout noDataTip;
    /**
     * Replaced by a new list on a successful fetch and cleared in place on failure; the adapter
     * and click listener read this field on every call, so they always see the current list.
     */
    private List<MK366NewsBean> data = new ArrayList<>();
    private MKLoading mask;
    private SmartRefreshLayout refreshLayout;
    private TextView userInfoTv;
    private LinearLayout change;
    private MKBannerNormal mkBanner;

    /**
     * One-based counter moved by the refresh listeners, with size kept equal to QUERY_PAGE_SIZE
     * times page; with a page size of 10, a refresh followed by two load-mores leaves page at 3
     * and size at 30, sent as one request for 30 rows.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    @Override
    protected void initView()
    {
        noDataTip = bindViewByID(R.id.noDataTip);
        // Shown at the start of each news request and hidden in both of its callbacks.
        mask = new MKLoading(getContext(), MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Raising size instead of the requested page refetches every row from the first up
                // to the new total, e.g. page 2 asks for twice QUERY_PAGE_SIZE rows.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_NewsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // A refresh goes back to a single page's worth of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_NewsList();
            }
        });

        listView = bindViewByID(R.id.menuList);

        mkBanner = bindViewByID(R.id.mkBanner);
        userInfoTv = bindViewByID(R.id.userInfoTv);
        change = bindViewByID(R.id.change);
        change.setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position indexes straight into data, which lines up with the rows because
                // getCount returns data.size(); every item opens with the same fixed title.
                loadNews("366新闻", data.get(position).getNewUrl());
            }
        });
    }

    @Override
    protected void initData()
    {
        // The greeting is fixed text, not read from the session.
        userInfoTv.setText("HELLO " + "家长" + " ");

        dataListAdapter = new MK366DataListAdapter();
        listView.setAdapter(dataListAdapter);

        // Only the banner is requested here; the news list is fetched by onResume each time the
        // fragment resumes.
        loadBanner();
    }

    private void loadNews(String title, String newsUrl)
    {
        Intent intent = new Intent(getContext(), MK366WebPage.class);
        // Drops the last character of NET_URL before appending newsUrl, so a base ending in "/"
        // and a path starting with "/" join with one slash; NET_URL must be non-empty or substring
        // throws.
        int length = MK366Api.NET_URL.length();
        intent.putExtra("URL", MK366Api.NET_URL.substring(0, length - 1) + newsUrl);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }


    @Override
    protected int setLayout()
    {
        return R.layout.fragment_parent_home;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume refetches with the current size, so rows already loaded by load-more are
        // requested again rather than dropped.
        action_wb_NewsList();
    }


    private void action_wb_NewsList()
    {
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAppNewsList;
        MKLog.e("TAG获取APP新闻列表");
        MKParams params = new MKParams();
        // The server page stays at 1 and size carries the paging; results are sorted by id with
        // isAsc set to 0.
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("sortName", "id");
        mask.startLoading();
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366NewsBeanJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object data)
            {
                // Both finish calls are made because this one callback serves refresh, load-more
                // and onResume requests alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MK366NewsBeanJson mkNewsBeanJson = (MK366NewsBeanJson) data;
                MKLog.success("获取APP新闻列表", mkNewsBeanJson.getCode(), mkNewsBeanJson.getMessage());
                // Only code "0" counts as success; getCode must return non-null, since equals is
                // called on it.
                if (mkNewsBeanJson.getCode().equals("0"))
                {
                    // A null payload becomes an empty list so getCount and the empty-tip check
                    // work on a real list.
                    MK366ParentHomePage.this.data = mkNewsBeanJson.getData() != null ? mkNewsBeanJson.getData() : new ArrayList<MK366NewsBean>();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(MK366ParentHomePage.this.data == null || MK366ParentHomePage.this.data.size() == 0 ? View.VISIBLE : View.GONE);
                } else
                {
                    // Any other code empties the list and sets page to 0, so the next load-more
                    // makes page 1 and size a single page's worth.
                    MK366ParentHomePage.this.data.clear();
                    MK366ParentHomePage.this.page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object data)
            {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MKLog.fail("获取APP新闻列表");
                // Empties the current list in place, which may be the list kept from an earlier
                // successful reply.
                MK366ParentHomePage.this.data.clear();
                MK366ParentHomePage.this.page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                // The reply can arrive after the fragment has detached, when getContext returns
                // null, so the toast is skipped then.
                if (getContext() != null)
                {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Fetches the banner images; a failed request only logs and is not retried.
     */
    private void loadBanner()
    {
        String url = MK366Api.NET_URL + MK366Api.action_loop_img;
        MKLog.e("TAG登录");
        MKHttpClient.post(MKRequest.createPostRequest(url, new MKParams()), new MKDataHandle(MK366BannerJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object data)
            {
                MK366BannerJson mkBannerJson = (MK366BannerJson) data;
                MKLog.success("登录", mkBannerJson.getCode(), mkBannerJson.getMessage());
                // The banner is set up only when the reply code is "0"; otherwise it is left as
                // laid out.
                if (mkBannerJson.getCode().equals("0"))
                {
                    List<String> images = new ArrayList<>();
                    // A null payload gives an empty image list rather than skipping banner setup.
                    if (mkBannerJson.getData() != null)
                    {
                        for (MK366Banaer mkBanaer : mkBannerJson.getData())
                        {
                            images.add(mkBanaer.getImgPath());
                        }
                    }
                    mkBanner.initBannerImageView(images, new RecyclerViewBannerBase.OnBannerItemClickListener()
                    {
                        @Override
                        public void onItemClick(int index)
                        {
                            // Banner taps only log the tapped index.
                            MKLog.e(index + "");
                        }
                    });
                    mkBanner.setAutoPlaying(true);
                    mkBanner.setOutlineProvider(new ViewOutlineProvider()
                    {
                        @Override
                        public void getOutline(View view, Outline outline)
                        {
                            // Rounds the banner's corners with a radius of 10 pixels over its full
                            // width and height.
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                        }
                    });
                    //调用setClipToOutline,使Outline生效
                    mkBanner.setClipToOutline(true);
                    // Resizes the banner container through MKUI with a factor of 0.45 against the
                    // host activity.
                    MKUI.modifyViewHeightWithScale(getActivity(), bindViewByID(R.id.bannerContainer), 0.45);
                }
            }

            @Override
            public void onFailure(Object data)
            {
                MKLog.fail("登录");
            }
        }));
    }


    /**
     * Draws rows straight from the outer data field, so its row count follows data.size() and must
     * be notified after data changes.
     */
    private class MK366DataListAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MK366NewsBean mkNewsBean = data.get(position);

            // Each call inflates a fresh cell, so nothing from a previous row carries over.
            View v = getLayoutInflater().inflate(R.layout.mk366_adapter_news_cell, null);
            ImageView img1 = v.findViewById(R.id.img1);
            TextView tv1 = v.findViewById(R.id.tv1);
            TextView tv2 = v.findViewById(R.id.tv2);
            TextView tv3 = v.findViewById(R.id.tv3);


            RequestOptions options = new RequestOptions();
            // Shows a placeholder until the thumbnail arrives and keeps no disk copy; Glide.with
            // on the fragment ties each load to the fragment's lifecycle.
            options.placeholder(R.drawable.mk366_news).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(MK366ParentHomePage.this).load(mkNewsBean.getThumbnail()).apply(options).into(img1);
            tv1.setText(mkNewsBean.getTitle());
            tv2.setText(mkNewsBean.getCreateTime());
            tv3.setText(mkNewsBean.getKeyword());

            return v;
        }
    }

    private class MKClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            v.getId();
        }
    }
}
