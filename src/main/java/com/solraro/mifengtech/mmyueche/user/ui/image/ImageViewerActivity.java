/*
 * Shows one image under a fixed title and picks the Glide loader by the url_type extra. 1, the
 * default, loads through loadImageOss; 2 loads through loadImageLocal; any other value leaves the
 * view empty.
 */
package com.solraro.mifengtech.mmyueche.user.ui.image;

import android.widget.ImageView;

import butterknife.BindView;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * @Description: 图片查看
 */
public class ImageViewerActivity extends DefaultActivity {


    @BindView(R.id.iv_img)
    ImageView iv_img;

    private int url_type = 1;
    private String img_url = "";


    @Override
    public void initLoad() {
        showNavTitleDefault("查看图片");

        url_type = getIntent().getIntExtra( "url_type",1);
        // img_url is null when the extra is absent and is passed to the loader unchanged.
        img_url = getIntent().getStringExtra("img_url");

        if(url_type == 1) {
            GlideUtils.loadImageOss(this,img_url,iv_img);
        } else  if(url_type == 2) {
            GlideUtils.loadImageLocal(this,img_url,iv_img);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_imageviewer;
    }
}
