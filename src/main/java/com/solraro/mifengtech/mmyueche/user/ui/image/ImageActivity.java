/*
 * Shows a swipeable pager of images from the Intent in one of two modes: a list of ImageUnit
 * objects the user may delete from, or a list of picture strings shown read-only. initData reads
 * the extras, and initLoad then picks the adapter and start page and adds a page listener that
 * keeps a one-based "current/total" label in step with the pager. Deleted units collect in
 * mSelectImageUnits and are returned as the result when the list empties or when back is pressed
 * while the delete icon shows. A save request from the ImageUnit adapter runs a permission check,
 * downloads on a worker thread, copies the file into the MediaStore and reports the outcome
 * through mHandler.
 */
package com.solraro.mifengtech.mmyueche.user.ui.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.activity.BaseActivity;
import com.common.core.utils.CmLog;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.photoview.PViewPager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.constant.Directory;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.ImageAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.ImageAdapter2;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片浏览Activity(包括双入口)
 * 1、直接传递本地图片
 * 2、传递图片路径
 */

public class ImageActivity extends DefaultActivity {

    /**
     * These view fields are assigned by ImageActivity_ViewBinding; they are null before binding
     * and again after unbind.
     */
    @BindView(R.id.viewpager_image)
    PViewPager viewpager_image;
    @BindView(R.id.iv_shanchu)
    ImageView iv_shanchu;
    @BindView(R.id.tv_current_number)
    TextView tv_current_number;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Only one adapter is built per launch: mImageAdapter2 for ImageUnit mode and mImageAdapter
     * for string mode. The delete path calls mImageAdapter2.
     */
    private ImageAdapter mImageAdapter;
    private ImageAdapter2 mImageAdapter2;
    // 传递的图片
    private ArrayList<String> mPictures;
    /**
     * In ImageUnit mode onClick removes entries from this list in place, then notifies the
     * adapter.
     */
    private ArrayList<ImageUnit> mImageUnits;

    public static final String EXTRA_PICTURE = "pictures";
    public static final String EXTRA_IMAGES = "imageunits";
    /**
     * The index is one-based: 1 is the first page, and the pager is set to index minus one.
     */
    public static final String EXTRA_INDEX = "index";
    /**
     * Result key under which the removed ImageUnit list is returned.
     */
    public static final String DATA_REMOVE_IMAGES = "return_imageunits";
    // 当前选中的图片
    private int mCurrentIndex;
    /**
     * Size of whichever list is active; used as the label's denominator and as the clamp limit
     * after a delete.
     */
    private int mTotalPictureNumber;
    /**
     * Units removed by the delete icon, in removal order, handed back by setResult.
     */
    private ArrayList<ImageUnit> mSelectImageUnits = new ArrayList<>();
    private boolean hide_delete = false;

    /**
     * When set, initLoad makes the back icon visible; when unset, the icon keeps the visibility
     * the layout gives it.
     */
    private boolean hide_back = false;

    public static final String DATA_HIDE_DELETE = "hide_delete";

    public static final String DATA_HIDE_BACK = "hide_back";

    public static final String IS_SAVE_IMAGE = "isSaveImage";

    private boolean isSaveImage = false;

    /**
     * Reads every extra before the views load. With no Intent it ends through destroyActivity with
     * a message and skips super. Either list may come back null; initLoad decides which one is
     * used.
     */
    @Override
    public boolean initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return destroyActivity("图片不存在");
        }
        // Unchecked casts: each extra must hold an ArrayList of the matching element type, or a
        // later read fails with ClassCastException.
        mPictures = (ArrayList<String>) intent.getSerializableExtra(EXTRA_PICTURE);
        mImageUnits = (ArrayList<ImageUnit>) intent.getSerializableExtra(EXTRA_IMAGES);
        hide_delete = getIntent().getBooleanExtra(DATA_HIDE_DELETE, false);
        // A missing extra gives 1, which maps to the first page.
        mCurrentIndex = intent.getIntExtra(EXTRA_INDEX, 1);
        hide_back = getIntent().getBooleanExtra(DATA_HIDE_BACK, false);
        isSaveImage = getIntent().getBooleanExtra(IS_SAVE_IMAGE, false);
        return super.initData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage shows its toasts
     * there. 200 means saved, 500 means failed, and other codes are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 500:
                    ToastUtils.show(getActivity(),"保存失败");
                    break;
                case 200:
                    ToastUtils.show(getActivity(),"保存成功");
                    break;
            }

        }
    };

    /**
     * Back finishes with no result. Delete takes the pager's current item out of mImageUnits and
     * records it. It then returns the result if nothing is left, or clamps the one-based index and
     * redraws.
     */
    @OnClick({R.id.iv_back, R.id.iv_shanchu})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finishActivity();

        } else if (i == R.id.iv_shanchu) {
            if (mImageUnits == null) return;
            // The pager position is zero-based and indexes mImageUnits directly.
            int removeIndex = viewpager_image.getCurrentItem();
            if (removeIndex > mImageUnits.size()) return;

            mSelectImageUnits.add(mImageUnits.remove(removeIndex));
            mTotalPictureNumber = mImageUnits.size();
            // Deleting the last remaining image returns at once with every removed unit.
            if (mTotalPictureNumber == 0) {
                setResult();
                return;
            }
            // Example: 3 items while viewing item 3. The delete leaves 2, so the index clamps to 2
            // and the pager moves to position 1. Viewing item 1 of 3 keeps index 1, and position 0
            // now shows the next image.
            if (mCurrentIndex >= mTotalPictureNumber) {
                mCurrentIndex = mTotalPictureNumber;
            }
            tv_current_number.setText(mCurrentIndex + "/" + mTotalPictureNumber);
            // The adapter is notified before setCurrentItem so the pager moves within the shorter
            // list.
            mImageAdapter2.notifyDataSetChanged();
            viewpager_image.setCurrentItem(mCurrentIndex -1);

        }
    }

    /**
     * Returns RESULT_OK with every removed unit, possibly none, then finishes. This no-argument
     * overload belongs to this class and delegates to the two-argument Activity.setResult.
     */
    private void setResult() {

        Intent data = new Intent();
        data.putExtra(DATA_REMOVE_IMAGES, mSelectImageUnits);
        setResult(RESULT_OK, data);
        finishActivity();
    }

    /**
     * ImageUnit mode wins when that list is non-empty. Otherwise the string list is used, and if
     * it is also null or empty the activity closes before the label or listener is set up.
     */
    @Override
    public void initLoad() {
        // 本地图片
        if (mImageUnits != null && mImageUnits.size() > 0) {
            iv_shanchu.setVisibility(View.VISIBLE);
            mImageAdapter2 = new ImageAdapter2(this, mImageUnits);
            // The adapter's save request passes its URL to downloadQRCode; the other callback does
            // nothing here.
            mImageAdapter2.setImageCallBack(new ImageAdapter2.ImageCallBack() {
                @Override
                public void callback() {
                }

                @Override
                public void saveImage(String url) {
                    downloadQRCode(url);
                }


            });

            viewpager_image.setAdapter(mImageAdapter2);
            mTotalPictureNumber = mImageUnits.size();
        } else {
            if (mPictures == null || mPictures.size() == 0) {
                finishWithAnim();
                return;
            }
            iv_shanchu.setVisibility(View.GONE);
            mImageAdapter = new ImageAdapter(this, mPictures);
            viewpager_image.setAdapter(mImageAdapter);
            mTotalPictureNumber = mPictures.size();
        }

        // Example: index 2 of 5 shows "2/5" and opens pager position 1.
        tv_current_number.setText(mCurrentIndex + "/" + mTotalPictureNumber);
        viewpager_image.setCurrentItem(mCurrentIndex - 1);

        viewpager_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Turns the zero-based page back into the one-based index used by the label and
                // the delete clamp.
                mCurrentIndex = i + 1;
                tv_current_number.setText(mCurrentIndex + "/" + mTotalPictureNumber);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after mode setup, so hide_delete overrides the VISIBLE set for ImageUnit mode. It
        // also makes onKeyDown skip returning a result.
        if (hide_delete) {
            if (iv_shanchu != null) {
                iv_shanchu.setVisibility(View.GONE);
            }
        }

        if (hide_back) {
            iv_back.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The back key returns the removed units only while the delete icon is visible. Otherwise
     * default back handling runs and no result is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && iv_shanchu.getVisibility() == View.VISIBLE) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下载二维码图片
     */
    private void downloadQRCode(String url) {
        // The callback is registered before PermissionCheckCallback runs with request code 3, so
        // it is in place for that check; checkErrorTodo does nothing.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Network and file work run on a new thread. Outcomes go back through mHandler
                // because the toasts must run on the main thread.
                new Thread(() -> {
                    try  (
                            InputStream inputStream = new URL(url).openStream();
                            BufferedInputStream bis = new BufferedInputStream(inputStream, 8192);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream()
                    ) {

                        if (url== null || url.isEmpty()) {
                            throw new IllegalArgumentException("URL不能为空");
                        }

                        CmLog.e("日志", "开始下载: " +url);

                        // 分块读取
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        // The whole response is read into memory in 8 KB chunks before any file is
                        // written, so a failed download leaves no partial file.
                        while ((bytesRead = bis.read(buffer)) != -1) {
                            baos.write(buffer, 0, bytesRead);
                        }
                        byte[] imageBytes = baos.toByteArray();

                        // 生成唯一文件名
                        String fileName = System.currentTimeMillis() + ".jpg";

                        // The directory string and the file name are joined directly, so the
                        // directory string must end with a separator.
                        String filePath = Directory.getApkDirPath(getActivity())
                                + fileName;

                        File imageFile = new File(filePath);

                        // 确保目录存在
                        if (!imageFile.getParentFile().exists()) {
                            // A mkdirs failure becomes an IOException and is reported as a save
                            // failure.
                            if (!imageFile.getParentFile().mkdirs()) {
                                throw new IOException("无法创建父目录: " + imageFile.getParent());
                            }
                        }

                        // 写入文件
                        try (FileOutputStream fos = new FileOutputStream(imageFile)){
                            fos.write(imageBytes);
                        }

                        // The local copy is written first, then copied into the shared image
                        // collection. A RuntimeException from insertImage falls to the generic
                        // catch and reports failure.
                        insertImage(getActivity(), imageFile,
                                fileName, "天府行乘客邀请码");
                        // Success is reported only after insertImage returns without throwing.
                        mHandler.post(() ->mHandler.sendEmptyMessage(200));
                        CmLog.e("日志", "下载成功: " + filePath);

                    } catch (MalformedURLException e) {
                        // MalformedURLException must be caught before IOException because it is a
                        // subclass; all three branches send 500.
                        CmLog.e("日志", "无效的URL: " + url + ", 错误信息: " + e.getMessage());
                        mHandler.post(() ->mHandler.sendEmptyMessage(500));

                    } catch (IOException e) {
                        CmLog.e("日志", "I/O异常: " + e.getMessage());
                        mHandler.post(() ->mHandler.sendEmptyMessage(500));
                    } catch (Exception e) {
                        CmLog.e("日志", "未知异常: " + e.getMessage());
                        mHandler.post(() ->mHandler.sendEmptyMessage(500));

                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void checkErrorTodo() {

            }
        });
        PermissionCheck.PermissionCheckCallback(3, getActivity(), "\"天府行\"请求获取\"文件读写\"权限，是否同意？用于保存图片到系统相册。");
    }


    /**
     * On Android 10 and later, creates a MediaStore entry under Pictures/tfx and streams the file
     * into it, throwing RuntimeException if the entry cannot be made or the copy fails. On older
     * versions it calls the legacy MediaStore.insertImage and only logs FileNotFoundException.
     */
    public static void insertImage(Context context, File imageFile, String fileName, String description) {

        // 准备插入元数据到 MediaStore
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // 设置相对路径，确保图片存储在公共图片目录下
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/tfx");

        Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // 将文件内容写入到新创建的 Uri（仅对 Android 10 及以上版本有效）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            // insert can return null. In that case nothing is copied and the caller gets an error.
            Uri imageUri = resolver.insert(collection, values);
            if (imageUri == null) {
                throw new RuntimeException("无法创建相册条目");
            }

            if (imageUri != null) {
                // Copies in 1 KB chunks. An IOException removes the entry and is reported to the
                // caller.
                try (OutputStream outputStream = resolver.openOutputStream(imageUri);
                     InputStream inputStream = new FileInputStream(imageFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    // 通知媒体库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    resolver.delete(imageUri, null, null);
                    throw new RuntimeException(e);
                }
            }
        } else {
            // 对于 Android 10 以下版本，使用旧的方法插入图片
            try {
                // The legacy call copies the image into the media store itself; the broadcast then
                // asks the scanner to index the local file.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, description);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(imageFile));
                context.sendBroadcast(intent);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                CmLog.e("日志", "异常了====" + e.getMessage());

            }
        }
    }

}
