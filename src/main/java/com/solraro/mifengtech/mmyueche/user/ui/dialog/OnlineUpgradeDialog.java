/*
 * Shows download progress for an app update: a title, a percentage, a progress bar and a
 * received/total size line. Callers feed setUpgradeProgress with the bytes received and the total
 * size. Each call recomputes the percentage, updates the views and rebuilds the bar's background
 * from the current theme colour. The title changes to the completion text once the percentage
 * reaches exactly 100.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.utils.FileUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * 显示在线更新的进度
 */
public class OnlineUpgradeDialog extends DefaultDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_file_size)//更新文件的大小
    TextView tv_file_size;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public OnlineUpgradeDialog(Context context) {
        super(context);
    }

    public OnlineUpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    public OnlineUpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_online_upgrade;
    }

    protected  void initView() {
        // The scale is 0 to 100, so setUpgradeProgress can pass a percentage straight in.
        progressBar.setMax(100);

    }

    public void setUpgradeProgress(long nowProgress, long fileSize) {
        // Float division then truncation: for example, 512 of 2048 bytes gives 25, and 2047 of
        // 2048 gives 99 (99.95 truncated), so 100 appears only when nowProgress reaches fileSize.
        int progress = (int) (nowProgress * 100.0F / fileSize);

        // Only an exact 100 changes the title, and nothing here resets it if a later call reports
        // less.
        if (progress == 100) {
            tv_title.setText("下载完成");
        }
        tv_progress.setText(progress + "%");
        progressBar.setProgress(progress);
        // A new LayerDrawable is built on every progress update.
        progressBar.setBackground(createLayerDrawable(MmApplication.getInstance().getResources()));
        // Both sizes are formatted by FileUtils and shown as received/total.
        tv_file_size.setText(FileUtils.getFileSizeStr(nowProgress) + "/" + FileUtils.getFileSizeStr(fileSize));
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams wlp) {
        super.onUpdateWindowLayoutParams(wlp);
    }

    /**
     * Stacks three flat-colour layers from bottom to top: a gray base, then two theme-colour
     * layers, all with 5dp corners; each gradient repeats a single colour, so no layer actually
     * shades.
     */
    public LayerDrawable createLayerDrawable(Resources res) {

        int corner = DisplayUtil.dip2px(MmApplication.getInstance(), 5);

        GradientDrawable defaultColor = new GradientDrawable();
        defaultColor.setCornerRadius(corner);
        defaultColor.setColors(new int[] { res.getColor(
                R.color.color_gray),res.getColor(
                R.color.color_gray),res.getColor(
                R.color.color_gray) });
        defaultColor.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        //底部色
        GradientDrawable bGradientDrawable = new GradientDrawable();

        bGradientDrawable.setCornerRadius(corner);
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not a
        // colour it recognises.
        int bbgColorR = Color.parseColor(GlobalData.getInstance().getThemeColor());
        bGradientDrawable.setColors(new int[] { bbgColorR, bbgColorR, bbgColorR });
        bGradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        //进度色
        GradientDrawable pgd = new GradientDrawable();
        pgd.setCornerRadius(corner);

        pgd.setColors(new int[] { bbgColorR, bbgColorR });
        pgd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        Drawable[] layers = new Drawable[3];
        layers[0] = defaultColor;
        layers[1] = bGradientDrawable;
        layers[2] = pgd;

        return new LayerDrawable(layers);
    }
}
