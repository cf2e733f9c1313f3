/*
 * Options arrive as intent extras written by ImageSelector. initData secures read permission
 * before loadImages fills allImages, and the grid adapter draws from allImages while selectImages
 * holds the ticked paths. Single mode returns on the first tap, and multi mode collects ticks
 * until confirm. A successful camera shot ends the screen at once with the current ticks plus the
 * new picture.
 */
package com.renriren.e.MKTool.imageSelector.selecter;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKToast;
import com.renriren.e.MKTool.imageSelector.selecter.utils.ImageSelector;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择：列出手机里的图片（MediaStore），最多勾选 max 张，确定后把路径返回
 */
public class ImageSelectorActivity extends MKActivity {
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;

    private GridView imageGrid;
    private TextView confirm;
    private TextView noDataTip;
    private ImageAdapter adapter;

    /**
     * Paths of existing image files, newest first. A grid position indexes straight into this
     * list.
     */
    private ArrayList<String> allImages = new ArrayList<>();
    /**
     * Ticked paths in tick order, matched by string equality; this list is what confirm returns.
     */
    private ArrayList<String> selectImages = new ArrayList<>();
    /**
     * Upper limit of ticks; 0 means no limit.
     */
    private int max;
    private boolean isSingle;
    private boolean viewImage;
    /**
     * MediaStore row made for the pending camera shot. It is non-null only between starting the
     * camera and handling its result.
     */
    private Uri cameraUri;

    @Override
    protected int setLayout() {
        return R.layout.activity_image_selector;
    }

    @Override
    protected void initView() {
        imageGrid = bindViewByID(R.id.imageGrid);
        confirm = bindViewByID(R.id.confirm);
        noDataTip = bindViewByID(R.id.noDataTip);
        TextView camera = bindViewByID(R.id.camera);
        // Missing extras fall back to no limit, multi select, preview on tap and camera shown, the
        // same defaults as the builder.
        max = getIntent().getIntExtra(ImageSelector.KEY_MAX_SELECT_COUNT, 0);
        isSingle = getIntent().getBooleanExtra(ImageSelector.KEY_IS_SINGLE, false);
        viewImage = getIntent().getBooleanExtra(ImageSelector.KEY_VIEW_IMAGE, true);
        camera.setVisibility(getIntent().getBooleanExtra(ImageSelector.KEY_USE_CAMERA, true) ? View.VISIBLE : View.GONE);
        confirm.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        adapter = new ImageAdapter();
        imageGrid.setAdapter(adapter);
        // Sets the counter label before anything is ticked.
        refreshConfirm();

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands RESULT_CANCELED to the caller.
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selectImages);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is added on top of the current ticks, so it is refused once the limit
                // is reached; e.g. with max 3 and 3 ticked, the camera does not open.
                if (max > 0 && selectImages.size() >= max) {
                    MKToast.tip(ImageSelectorActivity.this, "最多只能选择" + max + "张图片");
                    return;
                }
                // 先在相册里建好一条记录，相机把照片写进去，返回后再查出它的路径
                try {
                    // The insert may be refused without storage permission. The resulting null uri
                    // leads to the toast below instead of an uncaught exception.
                    cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                } catch (SecurityException e) {
                    cameraUri = null;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // The camera starts only if there is a row to write into and an app that handles
                // the capture intent.
                if (cameraUri != null && intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    MKToast.tip(ImageSelectorActivity.this, "无法打开相机");
                }
            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = allImages.get(position);
                // In single mode a tap returns that one path. In preview mode it shows the image
                // and leaves ticking to the check icon; otherwise the tap ticks or unticks it.
                if (isSingle) {
                    ArrayList<String> single = new ArrayList<>();
                    single.add(path);
                    finishWith(single);
                } else if (viewImage) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(path);
                    new Dialog_Pic_show(ImageSelectorActivity.this, data).show();
                } else {
                    toggle(path);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only read permission is checked here, so holding it skips the request even when write is
        // not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // 拍照要往相册里写，所以一起申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result, the read permission, decides whether images load; a denied
            // write alone does not block the grid.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                MKToast.tip(this, "没有读取图片的权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            // A cancelled capture, or one that left an empty file, gives a null path, and the
            // blank row made before the shot is then removed.
            String path = resultCode == RESULT_OK ? pathOf(cameraUri) : null;
            if (path == null) {
                // 没拍照，删掉先建好的空记录
                getContentResolver().delete(cameraUri, null, null);
            } else {
                // Copies the ticks, so the result is the current selection plus the photo; e.g.
                // two ticked images and one shot return three paths.
                ArrayList<String> result = new ArrayList<>(selectImages);
                result.add(path);
                finishWith(result);
            }
            cameraUri = null;
        }
    }

    /**
     * 手机里的图片，新的在前
     */
    private void loadImages() {
        // Clearing first means a repeated load replaces the list instead of duplicating it.
        allImages.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are skipped, so the grid shows no broken tiles.
                if (path != null && new File(path).exists()) {
                    allImages.add(path);
                }
            }
            cursor.close();
        }
        noDataTip.setVisibility(allImages.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private String pathOf(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // A missing or zero-length file means the camera wrote nothing, and the caller then treats
        // the shot as absent.
        return path != null && new File(path).length() > 0 ? path : null;
    }

    private void toggle(String path) {
        // Tapping a ticked path always unticks it, even at the limit. A new tick is refused only
        // when max is positive and already reached.
        if (selectImages.contains(path)) {
            selectImages.remove(path);
        } else if (max > 0 && selectImages.size() >= max) {
            MKToast.tip(this, "最多只能选择" + max + "张图片");
            return;
        } else {
            selectImages.add(path);
        }
        refreshConfirm();
        // Redraws the grid so the check icons follow the new selection.
        adapter.notifyDataSetChanged();
    }

    private void refreshConfirm() {
        // E.g. 2 ticked with max 9 shows the count as 2/9; with no limit, only the count 2 is
        // shown.
        confirm.setText(max > 0 ? "确定(" + selectImages.size() + "/" + max + ")" : "确定(" + selectImages.size() + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
        // The caller reads the list under ImageSelector.SELECT_RESULT in onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allImages.size();
        }

        @Override
        public Object getItem(int position) {
            return allImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.adapter_image_select, parent, false);
            }
            final String path = allImages.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            ImageView check = (ImageView) convertView.findViewById(R.id.check);
            Glide.with(ImageSelectorActivity.this).load(new File(path)).into(image);
            // The check icon is hidden in single mode, since a tap already returns. Its own click
            // always toggles, whatever viewImage is.
            check.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            check.setImageResource(selectImages.contains(path) ? R.drawable.icon_image_select2 : R.drawable.icon_image_un_select);
            // A new listener on each bind captures this position's path, so a recycled cell never
            // toggles the image it showed before.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return convertView;
        }
    }
}
