package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * Shows one guide image. The start button is made visible only when isDispay is true.
 */
public class GuideFragment extends DefaultFragment {
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.iv_startforapp)
    TextView iv_startforapp;

    private Integer imageSource;
    private boolean isDispay;
    private GuideFragmentCallback callback;

    public GuideFragment() {
    }

    /**
     * imageSource is a drawable resource id. Null leaves the page empty and the button untouched.
     * Both are kept in the arguments bundle too, and initLoad reads them from there, since a page
     * the system recreates comes through the no-argument constructor.
     */
    public GuideFragment(Integer imageSource,boolean isDispay) {
        this.imageSource = imageSource;
        this.isDispay = isDispay;
        Bundle args = new Bundle();
        args.putSerializable("image_source", imageSource);
        args.putBoolean("is_dispay", isDispay);
        setArguments(args);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initLoad() {
        imageSource = (Integer) getArguments().getSerializable("image_source");
        isDispay = getArguments().getBoolean("is_dispay");
        if(imageSource==null)
            return;
        iv_guide.setImageResource(this.imageSource);
        // The button is never hidden here, so when isDispay is false its visibility comes from the
        // layout.
        if(isDispay)
            iv_startforapp.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_startforapp})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_startforapp:
                // With no callback set, the tap is ignored.
                if(callback!=null)
                    callback.startforapp();
                break;
        }
    }


    public void setCallback(GuideFragmentCallback callback) {
        this.callback = callback;
    }

    public interface GuideFragmentCallback {
        public void startforapp();
    }

}
