/*
 * Shows picked pictures in a four-column grid that ends with an add tile, lets the user add
 * pictures through the image selector, delete or preview them, and uploads them as Base64 PNG, one
 * request per picture, to the save-image endpoint. The fragment and its adapter share one
 * ArrayList: refresh appends the add tile to the list it is given and keeps that same list. So
 * deletes in the grid and the upload methods all work on a list whose last entry is the tile,
 * which is why sizes are compared with 1 and loops stop at size() - 1. The upload methods differ
 * in how many pictures they accept and which callback they report to. Successful URLs gather in
 * fileList, and onFinish tells the PicSubmitCallBack when the pending count reaches zero.
 */
package com.renriren.e.page.staff.sub_home.selectpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKStoreImg;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.imageSelector.selecter.utils.ImageSelector;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.renriren.e.page.staff.data.picsubmit.MK366BeanPicSubmitJson;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The upload methods should run only after initView, because only refresh adds the trailing add
 * tile that their size checks assume.
 */
public class MK366SelectPicFragment extends MKBaseFragment {

    /**
     * Passed to the image selector and matched in onActivityResult, so only that selector's result
     * is merged.
     */
    private static final int REQUEST_CODE = 17;
    private RecyclerView rvImage;
    private ImageAdapter mAdapter;
    private static final String TAG = "MK366SelectPicFragment";

    /**
     * 需要上传的图片数组
     */
    ArrayList<String> images = new ArrayList<>();

    private Dialog_Pic_show dialog_pic_show;//图片显示对话框

    //图片返回结果接口
    private PicSubmitCallBack submitCallBack;
    /**
     * The single picture given to the String constructor; actionSubmit skips the upload while the
     * chosen picture still equals it.
     */
    private String image = "";

    /**
     * Pictures already stored before editing; submit hands these back in fileHasList instead of
     * uploading them again. It is the caller's list itself, not a copy.
     */
    private ArrayList<String> hasImages = new ArrayList<>();
    private SaveCallBack saveCallBack;
    private int max = 5;
    private String addImage = MK366Constant.IMG_ADD;

    public PicSubmitCallBack getSubmitCallBack() {
        return submitCallBack;
    }

    public void setSubmitCallBack(PicSubmitCallBack submitCallBack) {
        this.submitCallBack = submitCallBack;
    }

    /**
     * Used when the system re-creates the fragment; it starts with no picture.
     */
    public MK366SelectPicFragment() {
    }

    /**
     * An empty string leaves the grid with only the add tile; a null argument throws, since equals
     * is called on it.
     */
    public MK366SelectPicFragment(String image) {
        if (!image.equals("")) {
            this.image = image;
            images.add(image);
        }
    }

    /**
     * Copies each entry into images, so later adds and deletes leave the caller's list alone, but
     * keeps the caller's list itself as hasImages for submit to compare against. A null or empty
     * list starts with no pictures.
     */
    public MK366SelectPicFragment(ArrayList<String> images) {
        if (images != null) {
            if (images.size() > 0) {
                this.hasImages = images;
                for (int i = 0; i < images.size(); i++) {
                    this.images.add(images.get(i));
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_select_pic;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rvImage = (RecyclerView) bindViewByID(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new ImageAdapter(getContext(), new LastClickListener() {
            @Override
            public void lastClick() {
                // Multi-select with camera and preview, up to 8 per pick; the chosen paths come
                // back through onActivityResult under REQUEST_CODE.
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(false)
                        .setViewImage(true)
                        .setMaxSelectCount(8)
                        .start(MK366SelectPicFragment.this, REQUEST_CODE);
            }
        });

        rvImage.setAdapter(mAdapter);
        // refresh appends the add tile to images itself, so from here images and the adapter's
        // list are the same object.
        mAdapter.refresh(images);
    }

    @Override
    protected void loadAction() {

    }

    /**
     * Returns the live list with the add tile as its last entry, not a copy.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MKLog.e("图片选择结果", "onActivityResult  /  " + requestCode);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> newImages = data.getStringArrayListExtra("select_result");

                // New paths are merged without duplicates. Example: images [a, tile] and result
                // [a, b] give [a, tile, b]. Removing the tile gives [a, b], and refresh turns that
                // into [a, b, tile].
                for (int i = 0; i < newImages.size(); i++) {
                    String img = newImages.get(i);
                    if (!images.contains(img)) {
                        images.add(img);
                    }
                }
                // The tile must come out before refresh, which appends it again; left in, it would
                // sit mid-list and be treated as a picture.
                images.remove(addImage);
                mAdapter.refresh(images);
                setImages(images);
            }
        }
    }

    /**
     * Replaces the list the upload methods read, but not the adapter's list, so the grid shows the
     * old list until refresh is called.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * Binds each path as a tile. The last position is always treated as the add tile, whatever
     * path it holds.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private ArrayList<String> mImages;
        private Context mContext;
        private String addImage = MK366Constant.IMG_ADD;

        private LastClickListener clickListener;


        public ImageAdapter(Context context, LastClickListener listener) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
            this.clickListener = listener;
        }

        public ArrayList<String> getImages() {
            return mImages;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = mInflater.inflate(R.layout.adapter_image, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String path = mImages.get(position);
            // Paths containing http load as URLs, anything else as a local file; the add tile's
            // marker goes through the same rule.
            if (path.contains("http")) {
                Glide.with(getContext()).load(path).into(holder.ivImage);
            } else {
                Glide.with(mContext).load(new File(path)).into(holder.ivImage);
            }
            if (position == mImages.size() - 1) {
                //最后一项为添加按钮
                holder.deleteImage.setVisibility(View.GONE);
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.lastClick();
                    }
                });
            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured at bind time. notifyDataSetChanged rebinds
                        // every tile, so later clicks get fresh positions. Because mImages is the
                        // fragment's images list, this also drops the picture from any later
                        // upload.
                        mImages.remove(position);
                        notifyDataSetChanged();
                    }
                });
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview dialog gets only the tapped picture.
                        ArrayList<String> data = new ArrayList<>();
                        data.add(mImages.get(position));
                        dialog_pic_show = new Dialog_Pic_show(getContext(), data);
                        dialog_pic_show.show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero until refresh has been called with a non-null list.
            return mImages == null ? 0 : mImages.size();
        }

        /**
         * Appends the tile to the given list and keeps that list rather than a copy, so calling it
         * twice without removing the tile leaves two tiles. A null list empties the grid.
         */
        public void refresh(ArrayList<String> list) {
            if (list != null) {
                list.add(addImage);
            }

            mImages = list;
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
     * Hands add-tile clicks from the adapter back to the fragment, which owns the selector
     * request.
     */
    public interface LastClickListener {
        void lastClick();
    }

    /**
     * 图片提交回调
     */
    public interface PicSubmitCallBack {
        /**
         * In the shown code only onFinish calls this, always with success true and the current
         * fileList.
         */
        void picSubmit(boolean success, String message, List<String> paths);
    }

    public interface PicCallBack {
        public void pickPics(ArrayList<String> images);
    }

    /**
     * Requests of the current upload still awaiting a response; onFinish fires the
     * PicSubmitCallBack when it is passed zero.
     */
    private int submitCount = 0;
    /**
     * Server file URLs from successful uploads. It is cleared at the start of each upload that
     * sends requests and handed to callbacks by reference.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    /**
     * Old pictures that submit skipped; it is not cleared, so entries from earlier submit calls
     * stay in it.
     */
    private ArrayList<String> fileHasList = new ArrayList<>();

    /**
     * Receives the uploaded file URLs, or in actionSubmit's unchanged case the images list.
     */
    public interface SaveCallBack {
        public void onCallBack(ArrayList<String> fileList);
    }


    /**
     * 图片转base64后上传
     *
     * @param parentId
     * @param tableName
     * @param saveCallBack
     */
    public void submitClass(String parentId, String tableName, final SaveCallBack saveCallBack) {
        // Sizes include the add tile. Size 2 means one picture and is sent. Above 2 means more
        // than one and is refused. Size 1 means none, and fileList is reported as it stands,
        // without being cleared.
        if (images.size() > 2) {
            Toast.makeText(getContext(), "只能上传一张附件，请重新选择", Toast.LENGTH_SHORT).show();
        } else if (images.size() == 1) {
            saveCallBack.onCallBack(fileList);
        } else if (images.size() == 2) {
            MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
            fileList.clear();
            submitCount = images.size() - 1;
            String fileName = userStaffData.getId() + "_" + MK366Tool.currentDate_yyyyMMddhms() + ".png";
            // Only index 0 is sent, the one picture ahead of the tile. If compress returns false,
            // no request is made and the callback never runs.
            Bitmap bitmap = MKStoreImg.getSmallBitmap(images.get(0));
            // 创建一个字节数组输出流
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // 将图片压缩为PNG格式的二进制输出字节数组,100表示保持图片的原有质量
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                // 用于传输的图片字符串
                String imageString = Base64.encodeToString(output.toByteArray(),
                        Base64.NO_WRAP);
                MKLog.e("上传0", images.get(0));
                String url = MK366Api.NET_URL + MK366Api.action_save_img;
                MKLog.e("MK366SelectPicFragment图片上传");
                //请求参数
                MKParams params = new MKParams();
                params.put("curUserId", userStaffData.getId());
                params.put("fileName", fileName);
                params.put("parentId", parentId);
                params.put("tableName", tableName);
                params.put("base64Str", "data:image/jpg;base64," + imageString);
                MKLog.e("MKParams", imageString);
                MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanPicSubmitJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // A non-zero code still reaches the callback with fileList empty, so
                        // callers must check its size rather than rely on the callback meaning
                        // success.
                        submitCount--;
                        MK366BeanPicSubmitJson bean = (MK366BeanPicSubmitJson) responseObj;
                        MKLog.success("图片上传", bean.getCode(), bean.getMessage());
                        if (bean.getCode().equals("0")) {
                            fileList.add(bean.getData().getFileurl());
                        } else {
                            Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        saveCallBack.onCallBack(fileList);
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        // Only the failure path calls onFinish here; with one request the count
                        // drops to zero, so the PicSubmitCallBack fires before the save callback.
                        submitCount--;
                        onFinish(submitCount);
                        MKLog.fail("图片上传");
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "提交失败，网络异常", Toast.LENGTH_SHORT).show();
                        }
                        saveCallBack.onCallBack(fileList);
                    }
                }));
            }
        }
    }

    /**
     * Receives newly uploaded URLs first and already stored pictures second.
     */
    public interface EditSaveCallBack {
        public void onCallBack(ArrayList<String> pics, ArrayList<String> backPics);
    }

    /**
     * 图片转base64后上传
     *
     * @param parentId
     * @param tableName
     * @param saveCallBack
     */
    public void actionSubmit(String parentId, String tableName, final SaveCallBack saveCallBack) {
        // Same size rules as submitClass, except that sizes 0 and 1 fall through to the last
        // branch and report fileList unchanged.
        if (images.size() > 2) {
            Toast.makeText(getContext(), "只能上传一张附件，请重新选择", Toast.LENGTH_SHORT).show();
        } else if (images.size() == 2) {
            // The picture is still the one given at construction, so nothing is uploaded. The
            // callback then gets images itself, tile included, rather than fileList.
            if (images.get(0).equals(image)) {
                saveCallBack.onCallBack(images);
            } else {
                MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
                fileList.clear();
                submitCount = images.size() - 1;
                String fileName = userStaffData.getId() + "_" + MK366Tool.currentDate_yyyyMMddhms() + ".png";
                Bitmap bitmap = MKStoreImg.getSmallBitmap(images.get(0));
                // 创建一个字节数组输出流
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                // 将图片压缩为PNG格式的二进制输出字节数组,100表示保持图片的原有质量
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    // 用于传输的图片字符串
                    String imageString = Base64.encodeToString(output.toByteArray(),
                            Base64.NO_WRAP);
                    MKLog.e("上传0", images.get(0));
                    String url = MK366Api.NET_URL + MK366Api.action_save_img;
                    MKLog.e("MK366SelectPicFragment图片上传");
                    //请求参数
                    MKParams params = new MKParams();
                    params.put("curUserId", userStaffData.getId());
                    params.put("fileName", fileName);
                    params.put("parentId", parentId);
                    params.put("tableName", tableName);
                    params.put("base64Str", "data:image/jpg;base64," + imageString);
                    MKLog.e("MKParams", imageString);
                    MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanPicSubmitJson.class, new MKDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            submitCount--;
                            MK366BeanPicSubmitJson bean = (MK366BeanPicSubmitJson) responseObj;
                            MKLog.success("图片上传", bean.getCode(), bean.getMessage());
                            if (bean.getCode().equals("0")) {
                                fileList.add(bean.getData().getFileurl());
                            } else {
                                Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            saveCallBack.onCallBack(fileList);
                        }

                        @Override
                        public void onFailure(Object responseObj) {
                            // As in submitClass, only failure goes through onFinish; success goes
                            // straight to the save callback.
                            submitCount--;
                            onFinish(submitCount);
                            MKLog.fail("图片上传");
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "提交失败，网络异常", Toast.LENGTH_SHORT).show();
                            }
                            saveCallBack.onCallBack(fileList);
                        }
                    }));
                }
            }
        } else {
            saveCallBack.onCallBack(fileList);
        }
    }

    /**
     * 图片转base64后上传
     *
     * @param parentId
     * @param tableName
     * @param saveCallBack
     */
    public void submitt(String parentId, String tableName, final SaveCallBack saveCallBack) {
        // Size 1 means only the tile. Otherwise every entry before the tile gets its own request,
        // and the requests are all started in this loop without waiting for earlier ones.
        if (images.size() == 1) {
            Toast.makeText(getContext(), "请上传附件", Toast.LENGTH_SHORT).show();
        } else {
            MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
            fileList.clear();
            // submitCount counts pending requests for onFinish, and count counts responses for the
            // save callback. Example: three pictures give submitCount 3. After three responses
            // count is 3, which equals size() - 1, so the callback runs once with every URL that
            // succeeded.
            submitCount = images.size() - 1;
            count = 0;
            for (int i = 0; i < images.size() - 1; i++) {
                String fileName = userStaffData.getId() + "_" + MK366Tool.currentDate_yyyyMMddhms() + ".png";
                Bitmap bitmap = MKStoreImg.getSmallBitmap(images.get(i));
                // 创建一个字节数组输出流
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                // 将图片压缩为PNG格式的二进制输出字节数组,100表示保持图片的原有质量
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    // 用于传输的图片字符串
                    String imageString = Base64.encodeToString(output.toByteArray(),
                            Base64.NO_WRAP);
                    MKLog.e("上传" + i, images.get(i));
                    String url = MK366Api.NET_URL + MK366Api.action_save_img;
                    MKLog.e("MK366SelectPicFragment图片上传");
                    //请求参数
                    MKParams params = new MKParams();
                    params.put("curUserId", userStaffData.getId());
                    params.put("fileName", fileName);
                    params.put("parentId", parentId);
                    params.put("tableName", tableName);
                    params.put("base64Str", "data:image/jpg;base64," + imageString);
                    MKLog.e("MKParams", imageString);
                    MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanPicSubmitJson.class, new MKDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            submitCount--;
                            count++;
                            MK366BeanPicSubmitJson bean = (MK366BeanPicSubmitJson) responseObj;
                            MKLog.success("图片上传", bean.getCode(), bean.getMessage());
                            if (bean.getCode().equals("0")) {
                                fileList.add(bean.getData().getFileurl());
                            } else {
                                Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // Unlike submitClass, success here also goes through onFinish, so the
                            // PicSubmitCallBack fires after the last response of either kind.
                            onFinish(submitCount);
                            // Only the response that brings count up to the picture count triggers
                            // the save callback; earlier responses just add to fileList.
                            if (count == images.size() - 1) {
                                saveCallBack.onCallBack(fileList);
                            }
                        }

                        @Override
                        public void onFailure(Object responseObj) {
                            submitCount--;
                            count++;
                            onFinish(submitCount);
                            MKLog.fail("图片上传");
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "提交失败，网络异常", Toast.LENGTH_SHORT).show();
                            }
                            if (count == images.size() - 1) {
                                saveCallBack.onCallBack(fileList);
                            }
                        }
                    }));
                } else {
                    // A picture that fails to compress counts as finished for onFinish but not for
                    // count, so in that case this call does not reach the save callback.
                    submitCount--;
                    onFinish(submitCount);
                }
            }
        }
    }

    /**
     * Responses received in the current submitt or submit call; both methods reset it to 0 before
     * sending.
     */
    int count = 0;  //计数器

    /**
     * 图片转base64后上传，已有的图片不再重复上传
     *
     * @param parentId
     * @param tableName
     * @param saveCallBack
     */
    public void submit(String parentId, String tableName, final EditSaveCallBack saveCallBack) {
        if (images.size() == 1) {
            Toast.makeText(getContext(), "请上传附件", Toast.LENGTH_SHORT).show();
        } else {
            MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
            fileList.clear();
            count = 0;
            // Set before old pictures are taken out below, so it counts those too.
            submitCount = images.size() - 1;
            for (int i = 0; i < images.size() - 1; i++) {
                // Moves pictures found in hasImages from images to fileHasList; i-- revisits the
                // index the next entry slid into. Example: images [a, b, tile] with a in hasImages
                // become [b, tile], and fileHasList gets a. Since images is the adapter's list,
                // the grid loses those tiles as well.
                if (hasImages.contains(images.get(i))) {
                    fileHasList.add(images.get(i));
                    images.remove(i);
                    i--;
                }
            }
            // Every picture was already stored, so the callback runs at once with an empty
            // fileList and no request is sent.
            if (images.size() - 1 == 0) {
                saveCallBack.onCallBack(fileList, fileHasList);
            } else {
                for (int i = 0; i < images.size() - 1; i++) {
                    String fileName = userStaffData.getId() + "_" + MK366Tool.currentDate_yyyyMMddhms() + ".png";
                    Bitmap bitmap = MKStoreImg.getSmallBitmap(images.get(i));
                    // 创建一个字节数组输出流
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    // 将图片压缩为PNG格式的二进制输出字节数组,100表示保持图片的原有质量
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                        // 用于传输的图片字符串
                        String imageString = Base64.encodeToString(output.toByteArray(),
                                Base64.NO_WRAP);
                        MKLog.e("上传" + i, images.get(i));
                        String url = MK366Api.NET_URL + MK366Api.action_save_img;
                        MKLog.e("MK366SelectPicFragment图片上传");
                        //请求参数
                        MKParams params = new MKParams();
                        params.put("curUserId", userStaffData.getId());
                        params.put("fileName", fileName);
                        params.put("parentId", parentId);
                        params.put("tableName", tableName);
                        params.put("base64Str", "data:image/jpg;base64," + imageString);
                        MKLog.e("MKParams", imageString);
                        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanPicSubmitJson.class, new MKDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                submitCount--;
                                count++;
                                MK366BeanPicSubmitJson bean = (MK366BeanPicSubmitJson) responseObj;
                                MKLog.success("图片上传", bean.getCode(), bean.getMessage());
                                if (bean.getCode().equals("0")) {
                                    fileList.add(bean.getData().getFileurl());
                                } else {
                                    Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                // count is compared with the reduced list size, so the callback
                                // runs once every new picture has a response. Success does not
                                // call onFinish here.
                                if (count == images.size() - 1) {
                                    saveCallBack.onCallBack(fileList, fileHasList);
                                }
                            }

                            @Override
                            public void onFailure(Object responseObj) {
                                submitCount--;
                                count++;
                                onFinish(submitCount);
                                MKLog.fail("图片上传");
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "提交失败，网络异常", Toast.LENGTH_SHORT).show();
                                }
                                if (count == images.size() - 1) {
                                    saveCallBack.onCallBack(fileList, fileHasList);
                                }
                            }
                        }));
                    } else {
                        // As in submitt, a failed compression lowers submitCount but not count.
                        submitCount--;
                        onFinish(submitCount);
                    }
                }
            }
        }
    }

    /**
     * Acts only when the passed pending count is zero, so the message always ends in 0.
     * submitCallBack must be set by then, since it is called without a null check.
     */
    private void onFinish(int count) {
        MKLog.e("count", "" + count);
        if (count == 0) {
            submitCallBack.picSubmit(true, "循环结束" + count, fileList);
        }
    }

}
