/*
 * Shows a swipeable gallery of PhotoModel items passed as a serialized list under the "images"
 * extra, one PictureSlideFragment per page, with a "current/total" indicator. All setup happens in
 * initLoad, which SimpleActivity calls after the layout is set. It finishes the activity when the
 * intent has no extras or the list is null or empty. The adapter and the page listener both read
 * mList, so it is assigned before the adapter is attached.
 */
package com.common.core.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.core.R;
import com.common.core.fragment.PictureSlideFragment;
import com.common.core.model.PhotoModel;

import java.util.List;

public class ImageViewerActivity extends SimpleActivity {

    TextView tv_title;
    ImageView iv_back;

    private List<PhotoModel> mList;
    private ViewPager viewPager;
    private TextView tv_indicator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imageviewer;
    }

    @Override
    public void initLoad() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Falls back to a fixed default label when no "title" extra is present.
        if (getIntent().getStringExtra("title") != null) {
            tv_title.setText(getIntent().getStringExtra("title"));
        } else {
            tv_title.setText("图片预览");
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        // getExtras returns null when the intent carries no extras; finishing and returning avoids
        // the null dereference on the next line.
        if (getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        // Unchecked cast: the caller must put a Serializable List of PhotoModel, otherwise a
        // ClassCastException appears when elements are read.
        mList = (List<PhotoModel>) getIntent().getExtras().getSerializable("images");
        if (mList == null || mList.size() == 0) {
            finishActivity();
            return;
        }
        viewPager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is 0 only once a page has settled, so the text updates once per
                // stop; settled on index 2 of 5 items it shows "3/5".
                if (positionOffset == 0f) {
                    tv_indicator.setText(String.valueOf(position + 1) + "/" + mList.size());
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * FragmentStatePagerAdapter discards off-screen fragments and keeps only their saved state,
     * which keeps memory bounded for long lists.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from the item's url and media_type.
            return PictureSlideFragment.newInstance(mList.get(position).url, mList.get(position).media_type);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
