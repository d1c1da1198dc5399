/*
 * Binds a list of QuestionDetailResult entries into timeline-style rows, one per handling step.
 * Each row shows a title, content and time, plus a horizontal strip of thumbnails built from a
 * comma-separated image string. A dot and two connector lines are styled by the row's position in
 * the list. Tapping a thumbnail calls imagePreview, which wraps every URL of that row into
 * ImageUnit objects and opens ImageActivity at a 1-based start index. The adapter keeps the
 * caller's list reference, so the caller must notify it after changing that list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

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
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionDetailResult;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ProcessingDetailAdapter extends RecyclerView.Adapter<ProcessingDetailAdapter.ServiceQuestionViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder both read it live.
     */
    private List<QuestionDetailResult> items;
    private Context mContext;

    public ProcessingDetailAdapter(Context activity, List<QuestionDetailResult> items) {
        this.mContext = activity;
        this.items = items;
    }

    @Override
    public ServiceQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceQuestionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.service_processes_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceQuestionViewHolder holder, int position) {
        QuestionDetailResult result = items.get(position);
        // The title is reset to black on every bind because a recycled holder may still carry the
        // blue set below for position 0, which is applied only conditionally.
        holder.tv_title.setTextColor(Color.parseColor("#000000"));
        holder.tv_title.setText(result.handle_step);
        holder.tv_content.setText(result.handle_content);
        holder.tv_time.setText(result.handle_datetime);
        // Recycled holders keep the previous row's thumbnails, so without this clear the images
        // would pile up across binds.
        holder.ll_img.removeAllViews();
        if (result.handle_images != null) {
            // For example, "a.jpg,,b.jpg" splits into three entries and the empty middle one is
            // skipped below. A non-null empty string gives one empty entry, so no thumbnail is
            // added but the strip is still made visible.
            final String[] imgUrls = result.handle_images.split(",");
            // Every thumbnail is a 62dp square with a 20dp right gap, and one LayoutParams
            // instance is shared by all thumbnails of the row.
            int size = DisplayUtil.dip2px(mContext, 62);
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(size, size);
            lay.setMargins(0, 0, DisplayUtil.dip2px(mContext, 20), 0);
            for (int index = 0; index < imgUrls.length; index++) {
                if (imgUrls[index] != null && !"".equals(imgUrls[index])) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(lay);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtils.loadImage(mContext, imgUrls[index], imageView);
                    // The anonymous listener can only capture an effectively final value. The
                    // index refers to the unfiltered array, so the click passes the URL that this
                    // thumbnail shows.
                    final int finalIndex = index;
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            imagePreview(imgUrls, imgUrls[finalIndex]);
                        }
                    });
                    holder.ll_img.addView(imageView);
                }
            }
            holder.h_imgs.setVisibility(View.VISIBLE);
        } else {
            holder.h_imgs.setVisibility(View.GONE);
        }
        // Only the first row gets the filled highlight dot and has its upper connector hidden. Its
        // title turns blue only when resolution_status is 1.
        if (position == 0) {
            holder.v_oval.setBackground(mContext.getResources().getDrawable(R.drawable.oval_fill_2168eb));
            if (result.resolution_status == 1) {
                holder.tv_title.setTextColor(Color.parseColor("#2168EB"));
            }
            holder.v_line2.setVisibility(View.INVISIBLE);
        } else {
            holder.v_oval.setBackground(mContext.getResources().getDrawable(R.drawable.oval_fill_aab1b8));
            holder.v_line2.setVisibility(View.VISIBLE);
        }

        // The lower connector is hidden on the last row so the timeline ends there, e.g. with 3
        // items only positions 0 and 1 show it.
        if (items.size() > 0 && position != items.size() - 1) {
            holder.v_line.setVisibility(View.VISIBLE);
        } else {
            holder.v_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ServiceQuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;
        private LinearLayout ll_img;
        private View v_oval, v_line, v_line2;
        private HorizontalScrollView h_imgs;

        public ServiceQuestionViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_img = itemView.findViewById(R.id.ll_img);
            v_oval = itemView.findViewById(R.id.v_oval);
            h_imgs = itemView.findViewById(R.id.h_imgs);
            v_line = itemView.findViewById(R.id.v_line);
            v_line2 = itemView.findViewById(R.id.v_line2);
        }
    }

    /**
     * Builds an ImageUnit for every URL and works out the 1-based position of the tapped one. For
     * example, urls [a, b, c] with b shown gives startIndex 2. If there is no match the index
     * stays 1, and with duplicates the last match wins. Null input or an empty array returns
     * without starting anything.
     */
    private void imagePreview(String[] imgcloureUrl, String showImgUrl) {
        ArrayList<ImageUnit> currentList = new ArrayList<ImageUnit>();
        if (showImgUrl == null || imgcloureUrl == null || imgcloureUrl.length == 0) {
            return;
        }
        int startIndex = 1;
        for (int i = 0; i < imgcloureUrl.length; i++) {
            ImageUnit image = new ImageUnit(imgcloureUrl[i], true);
            if (showImgUrl.equals(imgcloureUrl[i])) {
                startIndex = i + 1;
            }
            image.url = imgcloureUrl[i];
            currentList.add(image);
        }
        Intent intent = new Intent(mContext, ImageActivity.class);
        // These extra keys and the 1-based index must match what ImageActivity reads.
        intent.putExtra("imageunits", currentList);
        intent.putExtra("index", startIndex);
        intent.putExtra("isSaveImage", true);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        mContext.startActivity(intent);
    }
}
