/*
 * Feeds the banner a practically endless row of full-size images. Each adapter position wraps back
 * onto the URL list by modulo, so scrolling in one direction keeps cycling through the same
 * pictures. Glide loads each image into a plain ImageView built in code. A click reports the
 * wrapped index, not the raw adapter position, to the banner's listener.
 */
package com.renriren.e.MKTool.banners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.library.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 普通轮播图的RecyclerView的Adapter
 *
 */

public class NormalRecyclerAdapter extends RecyclerView.Adapter<NormalRecyclerAdapter.NormalHolder> {

    private Context context;
    private List<String> urlList;
    private RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener;

    public NormalRecyclerAdapter(Context context, List<String> urlList, RecyclerViewBannerBase.OnBannerItemClickListener listener) {
        this.context = context;
        this.urlList = urlList;
        this.onBannerItemClickListener = listener;
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every item is a bare ImageView; NormalHolder gives it its size and scaling.
        return new NormalHolder(new ImageView(context));
    }

    @Override
    public void onBindViewHolder(NormalHolder holder, final int position) {
        // A null or empty list leaves the view unbound, which also avoids a modulo by zero on the
        // next line.
        if (urlList == null || urlList.isEmpty()) return;
        // Example: with 3 URLs, adapter position 7 shows URL index 1.
        final String url = urlList.get(position % urlList.size());
        ImageView currentImg = (ImageView) holder.itemView;
        Glide.with(context).load(url).into(currentImg);
        currentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    // The modulo is taken at click time against the list's size then, so listeners
                    // always get an index within the URL list.
                    onBannerItemClickListener.onItemClick(position % urlList.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The huge count lets the RecyclerView scroll almost without end; onBindViewHolder maps
        // every position back into the real list.
        return Integer.MAX_VALUE;
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        ImageView bannerItem;

        NormalHolder(View itemView) {
            super(itemView);
            bannerItem = (ImageView) itemView;
            // MATCH_PARENT in both directions makes each image fill one whole banner page.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            bannerItem.setLayoutParams(params);
            // FIT_XY stretches the picture to the page and ignores its aspect ratio.
            bannerItem.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
