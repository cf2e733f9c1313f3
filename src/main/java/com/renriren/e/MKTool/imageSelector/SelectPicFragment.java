/*
 * Shows picked image paths in a four-column grid that ends with an add tile, lets the user pick
 * more through ImageSelector or delete entries, and can upload the files with OkHttp. Once refresh
 * runs, the fragment's images list and the adapter's mImages are the same list object. Additions
 * in onActivityResult and removals from a delete button therefore change one shared list. That
 * list always ends with the placeholder, which PicCallBack receives and storeFileToWeb skips.
 */
package com.renriren.e.MKTool.imageSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.imageSelector.selecter.utils.ImageSelector;
import com.renriren.e.R;
import com.renriren.e.base.MKFragment;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SelectPicFragment extends MKFragment {
    private static final String TAG = "SelectPicFragment";
    /**
     * Passed to the picker and checked in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE = 17;
    private RecyclerView rvImage;
    private ImageAdapter mAdapter;
    /**
     * After the first refresh this is the same object as the adapter's mImages, with the
     * placeholder as its last element.
     */
    ArrayList<String> images = new ArrayList<>();
    private int max = 5;
    private Activity activity;

    /**
     * Compared by equals when onActivityResult removes the placeholder before refresh adds it
     * again.
     */
    private String addImage = MK366Constant.IMG_ADD;
    private PicCallBack callBack;

    public SelectPicFragment() {
    }

    public SelectPicFragment(Activity activity, PicCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * The caller's list is kept by reference, and refresh will append the placeholder to it, so
     * the caller sees that extra entry.
     */
    public SelectPicFragment(Activity activity, ArrayList<String> paths, PicCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.images = paths;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pic_select;
    }

    @Override
    protected void initView() {
        rvImage = (RecyclerView) bindViewByID(R.id.rv_image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvImage.setLayoutManager(gridLayoutManager);
        // The adapter calls lastClick only from the final tile, so the picker opens only from the
        // add tile.
        mAdapter = new ImageAdapter(getContext(), new LastClickListener() {
            @Override
            public void lastClick() {
                // With the default max of 5, the picker allows up to 7 selections. Results arrive
                // in onActivityResult under REQUEST_CODE.
                ImageSelector.builder().useCamera(true).setSingle(false).setViewImage(true)
                        .setMaxSelectCount(max + 2).start(SelectPicFragment.this, REQUEST_CODE);
            }
        });
        rvImage.setAdapter(mAdapter);
        // Passing images here makes it the adapter's list and appends the placeholder, so images
        // holds at least one entry from now on.
        mAdapter.refresh(images);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult  /  " + requestCode);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
                // New paths are appended after the existing placeholder and duplicates are
                // skipped. For example, [a, +] with the result [a, b] becomes [a, +, b].
                for (int i = 0; i < resultPaths.size(); i++) {
                    String s = resultPaths.get(i);
                    if (!this.images.contains(s)) {
                        this.images.add(s);
                    }
                }

                // remove(Object) drops only the first equal entry, which is the old placeholder,
                // giving [a, b]. refresh then appends it again as [a, b, +], so it stays last.
                this.images.remove(addImage);
                mAdapter.refresh(this.images);
                //下面是回调方法, 或者使用接口回调   返回数组
                if (callBack != null) {
                    // The list handed over still ends with the placeholder.
                    callBack.pickPics(this.images);
                }

            }
        }
    }

    /**
     * Each entry except the last is posted as its own asynchronous request, so uploads may finish
     * in any order. The outcome only shows as a toast per file and is never passed back to the
     * caller.
     */
    public void storeFileToWeb(ArrayList<String> paths) {
        System.currentTimeMillis();
        final OkHttpClient client = new OkHttpClient();
        // Uses the activity from the constructor if it was given, otherwise getActivity. It is
        // final so the callbacks can capture it.
        final Activity host = activity != null ? activity : getActivity();
        // the last entry is the "add" placeholder and is not uploaded
        for (int i = 0; i < paths.size() - 1; i++) {
            File file = new File(paths.get(i));
            // Produces names like "_<millis>_1" for the first file. The index suffix keeps names
            // distinct within one call even when the millisecond value repeats.
            String name = "_" + (System.currentTimeMillis()) + "_" + (i + 1);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            Request.Builder to = new Request.Builder().addHeader(MK366Constant.storeFileToWebImgParam, name).url("https://203.0.113.38:8080/app1.0/appUploadFile/upFile.do");
            Request request = to.post(body).build();
            Log.e("图片名称", name);
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("上传", "onFailure: " + e);
                    // OkHttp runs callbacks off the main thread, so the toast is posted to the UI
                    // thread, and it is skipped when there is no host activity.
                    if (host == null) {
                        return;
                    }
                    host.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   Toast.makeText(host, "失败", Toast.LENGTH_SHORT).show();
                                               }
                                           }
                    );
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("上传", "成功" + response);
                    // The status is read on the callback thread before the switch, so a non-2xx
                    // response shows the failure toast.
                    final boolean ok = response.isSuccessful();
                    if (host == null) {
                        return;
                    }
                    host.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   Toast.makeText(host, ok ? "成功" : "失败", Toast.LENGTH_SHORT).show();
                                               }
                                           }
                    );
                }
            });
        }
    }

    /**
     * Receives the shared list, placeholder included, after each pick and each deletion.
     */
    public interface PicCallBack {
        public void pickPics(ArrayList<String> paths);
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<String> mImages;
        private LastClickListener clickListener;
        private String addImage = MK366Constant.IMG_ADD;

        public ArrayList<String> getImages() {
            return mImages;
        }

        public ImageAdapter(Context context, LastClickListener clickListener) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
            this.clickListener = clickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = mInflater.inflate(R.layout.adapter_image, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            String path = mImages.get(i);
            // Paths containing "customfile" go to Glide as the string itself. All others are
            // wrapped in a File and loaded from local storage.
            if (path.contains("customfile")) {
                Glide.with(getContext()).load(path).into(viewHolder.ivImage);
            } else {
                Glide.with(mContext).load(new File(path)).into(viewHolder.ivImage);
            }
            // The last position is the add tile: its delete icon is hidden and a tap opens the
            // picker.
            if (i == mImages.size() - 1) {
                viewHolder.deleteImage.setVisibility(View.GONE);
                viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.lastClick();
                    }
                });
            } else {
                viewHolder.deleteImage.setVisibility(View.VISIBLE);
                viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the bound position from the shared list, so the fragment's
                        // images changes too. notifyDataSetChanged rebinds every row so the
                        // captured positions match again.
                        mImages.remove(i);
                        notifyDataSetChanged();
                        callBack.pickPics(images);
                    }
                });
                viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // Reports zero items until the first refresh assigns the list.
            return mImages == null ? 0 : mImages.size();
        }

        // appends the "add" placeholder as the last item
        public void refresh(ArrayList<String> data) {
            // The list passed in is changed in place and kept by reference, not copied.
            data.add(addImage);
            mImages = data;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImage;
            ImageView deleteImage;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
                deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
            }
        }
    }

    /**
     * Called by ImageAdapter when the final, add tile is tapped.
     */
    public interface LastClickListener {
        void lastClick();
    }
}
