/*
 * Shows a vertical timeline of progress replies for one accident report. Each row gets a label
 * taken from the operator type, the reply text and time, and a horizontal strip of thumbnails
 * built from a comma-separated image field. The list is held by reference, so rows appear only
 * after the owner fills the list and notifies the adapter. The first row gets its own dot drawable
 * and hides v_line2, and the last row hides v_line. Tapping a thumbnail opens the preview screen
 * over every image of that row.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.AccidentProgressResult;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ProcessingDetailAdapter extends RecyclerView.Adapter<ProcessingDetailAdapter.ServiceQuestionViewHolder> {

    /**
     * Used to inflate rows, convert dp to pixels, load thumbnails and start the preview screen.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so items the owner adds show up once it calls a notify
     * method.
     */
    private List<AccidentProgressResult> items;

    public ProcessingDetailAdapter(Context context, List<AccidentProgressResult> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public ServiceQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceQuestionViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.service_processes_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceQuestionViewHolder holder, int position) {
        AccidentProgressResult itemData = items.get(position);
        // Set on every bind so a recycled row always starts from the same title color.
        holder.tv_title.setTextColor(Color.parseColor("#000000"));
        holder.tv_title.setText(getOperatorTypeName(itemData.operator_type));
        holder.tv_content.setText(itemData.reply_content);
        holder.tv_time.setText(itemData.reply_datetime);

        // Rows are recycled, so thumbnails from an earlier item are removed first. Without this, a
        // reused row would show both its old and its new images.
        holder.ll_img.removeAllViews();
        if (itemData.reply_images != null) {
            // For example, "a.jpg,,b.jpg" splits into three parts: a.jpg, an empty string and
            // b.jpg. Trailing empty parts are dropped by String.split.
            final String[] imgUrls = itemData.reply_images.split(",");
            int w = DisplayUtil.dip2px(mContext, 62);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w,
                    w);
            // One LayoutParams object, 62dp square with a 20dp right margin, is shared by every
            // thumbnail in the row.
            layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 20), 0);
            for (int i = 0; i < imgUrls.length; i++) {
                // Empty parts, such as the middle one in "a.jpg,,b.jpg", produce no view, so that
                // example yields two thumbnails.
                if (imgUrls[i] != null && !"".equals(imgUrls[i])) {
                    ImageView imgView = new ImageView(mContext);
                    imgView.setLayoutParams(layoutParams);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // 图片加载
                    GlideUtils.loadImage(mContext, imgUrls[i], imgView);
                    // The loop index is copied into a final local so the click listener can
                    // capture it. It indexes the full split array, empty parts included.
                    final int finalI = i;
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imagePreview(imgUrls, imgUrls[finalI]);
                        }
                    });
                    holder.ll_img.addView(imgView);
                }
            }

            // Shown whenever the field is non-null, even if every part was empty. For example, ""
            // splits into one empty part, so the strip is visible but holds no thumbnails.
            holder.h_imgs.setVisibility(View.VISIBLE);
        } else {
            holder.h_imgs.setVisibility(View.GONE);
        }

        // The first row gets its own dot drawable and hides v_line2. Every other row uses the
        // second drawable and shows it.
        if (position == 0) {
            holder.v_oval.setBackground(mContext.getResources().getDrawable(R.drawable.oval_fill_2168eb));
            holder.v_line2.setVisibility(View.INVISIBLE);
        } else {
            holder.v_oval.setBackground(mContext.getResources().getDrawable(R.drawable.oval_fill_aab1b8));
            holder.v_line2.setVisibility(View.VISIBLE);
        }

        // v_line is hidden only on the last row. The size check always holds while a row is being
        // bound.
        if (items.size() > 0 && position != (items.size() - 1)) {
            holder.v_line.setVisibility(View.VISIBLE);
        } else {
            holder.v_line.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout so later binds reuse the references.
     */
    static class ServiceQuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;
        private LinearLayout ll_img;
        private View v_oval;
        private HorizontalScrollView h_imgs;
        private View v_line;
        private View v_line2;

        public ServiceQuestionViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_img = (LinearLayout) itemView.findViewById(R.id.ll_img);
            v_oval = itemView.findViewById(R.id.v_oval);
            h_imgs = (HorizontalScrollView) itemView.findViewById(R.id.h_imgs);
            v_line = itemView.findViewById(R.id.v_line);
            v_line2 = itemView.findViewById(R.id.v_line2);
        }
    }

    /**
     * Builds one preview entry per split part and passes the 1-based position of the tapped URL.
     * If the URL is not found, the position stays 1, and if it appears more than once, the last
     * match wins. Empty parts are counted, so in "a.jpg,,b.jpg" tapping b.jpg passes 3.
     */
    private void imagePreview(String[] imgUrls, String url) {
        ArrayList<ImageUnit> imageUnits = new ArrayList<>();
        // Nothing is opened when there is no URL or no parts.
        if (url == null || imgUrls == null || imgUrls.length == 0) {
            return;
        }
        int index = 1;
        for (int i = 0; i < imgUrls.length; i++) {
            ImageUnit imageUnit = new ImageUnit(imgUrls[i], true); // 新建预览图片实例
            if (url.equals(imgUrls[i])) {
                index = i + 1;
            }
            imageUnit.url = imgUrls[i];
            imageUnits.add(imageUnit); // 将图片对象保存到列表中
        }
        // 打开预览大图页面
        Intent intent = new Intent(mContext, ImageActivity.class);
        // The list is passed under "imageunits" and the position under "index", along with three
        // boolean flags for the preview screen.
        intent.putExtra("imageunits", imageUnits); // 传入图片List
        intent.putExtra("index", index); // 传入点中图片的游标值
        intent.putExtra("isSaveImage", true);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        mContext.startActivity(intent); // 打开预览大图页面
    }

    /**
     * Maps operator types 1, 2 and 0 to fixed labels. Any other value returns an empty string, so
     * the title shows blank.
     */
    private String getOperatorTypeName(int operatorType) {
        String statusName = "";
        switch (operatorType) {
            case 1:
                statusName = "客服回复";
                break;
            case 2:
                statusName = "业务回复";
                break;
            case 0:
                statusName = "处理中";
                break;
            default:
                break;
        }
        return statusName;
    }
}
