/*
 * Shows a hotel's photos grouped by image type, as a row of tab labels above a two-column grid. On
 * load it requests per-type counts, builds a tab for each type that has images, selects the first
 * and fetches that type's images; tapping a tab moves the highlight and fetches again. The shared
 * list items feeds the adapter and is read by the item click handler, and it mixes full-width
 * CategoryImage headers with single-cell HotelImageItem entries. Tapping an image opens a preview
 * of every image in the list, or, when the image carries a room type, opens the room image screen
 * with that room's URLs and the booking extras.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.hotel.CategoryImage;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageItem;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater.CategoryImageAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelImageListActivity extends DefaultActivity {

    /**
     * Id of the selected image type, in the 1 to 10 range that getImageNav labels; it stays 1
     * until the statistics reply picks the first type with images.
     */
    private int image_type = 1;
    /**
     * hotelImgList clears and refills this list in place and then notifies mAdapter, which was
     * built over it.
     */
    private List<Object> items = new ArrayList<>();
    HotelTask hotelTask = new HotelTask(this);
    private CategoryImageAdapter mAdapter;
    private String hotel_sn;
    /**
     * The tab currently styled as selected; a tab click resets its colours before highlighting the
     * new one.
     */
    private TextView currentTextView;
    /**
     * Counts list requests: each hotelImgList call increments it and captures the new value, and a
     * reply applies only if its value is still the latest. Example: tap tab A (seq 1) then tab B
     * (seq 2); A's late reply sees 1 != 2 and is ignored.
     */
    private int imgListSeq = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_hotel_image_nav)
    LinearLayout ll_hotel_image_nav;

    @Override
    public void initLoad() {
        // getStringExtra gives null when the caller sent no hotel_sn, and that value goes to both
        // requests unchanged.
        this.hotel_sn = getIntent().getStringExtra("hotel_sn");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Headers take both of the two columns and images take one; items [header, img, img, img]
        // lay out as a header row, a row of two images, then a single image.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is assigned below before the adapter is attached, so it is set by the
                // time the layout manager asks for span sizes.
                return mAdapter.getItem(position) instanceof CategoryImage ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new CategoryImageAdapter(items);
        mAdapter.setmOnItemClickListener(new CategoryImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelImageItem item, int position) {
                // Images without a room type open the generic preview built from every image
                // currently in the list.
                if(item.room_type_sn == null){
                    if(items != null && items.size() > 0){
                        ArrayList<ImageUnit> units = new ArrayList<>();
                        // Only HotelImageItem entries become preview units; headers are skipped.
                        for(Object obj : items){
                            if(obj instanceof HotelImageItem){
                                HotelImageItem imgItem = (HotelImageItem) obj;
                                ImageUnit unit = new ImageUnit();
                                unit.url = imgItem.getImageUrl();
                                units.add(unit);
                            }
                        }
                        // When the current type is not 2 the list holds only HotelImageItem
                        // entries, so the adapter position is also the index into units.
                        imagePreview(units, position);
                    }
                }else{
                    // With a room type, every URL in the list that has the same room_type_sn is
                    // joined with commas; for URLs a and b of room R, imgStr becomes "a,b".
                    String room_type_sn = item.room_type_sn;
                    String imgStr = "";
                    if(items != null && items.size() > 0){
                        for(Object obj : items){
                            if(obj instanceof HotelImageItem){
                                HotelImageItem imgItem = (HotelImageItem) obj;
                                if(room_type_sn.equals(imgItem.room_type_sn)){
                                    if(imgStr == ""){
                                        imgStr = imgItem.getImageUrl();
                                    }else{
                                        imgStr = imgStr+","+imgItem.getImageUrl();
                                    }
                                }
                            }
                        }
                    }
                    // Booking extras are forwarded as received; when they are absent, room_num
                    // defaults to 1 and the adult and child counts to 0.
                    String check_in_date = getIntent().getStringExtra("check_in_date");
                    Intent intent = new Intent(HotelImageListActivity.this, HotelRoomImgActivity.class);
                    intent.putExtra("hotel_sn", hotel_sn);
                    intent.putExtra("hotel_name", getIntent().getStringExtra("hotel_name"));
                    intent.putExtra("room_type_sn", room_type_sn);
                    intent.putExtra("check_in_date", check_in_date);
                    intent.putExtra("check_out_date", getIntent().getStringExtra("check_out_date"));
                    intent.putExtra("room_num", getIntent().getIntExtra("room_num", 1));
                    intent.putExtra("adult_num", getIntent().getIntExtra("adult_num", 0));
                    intent.putExtra("child_num", getIntent().getIntExtra("child_num", 0));
                    intent.putExtra("imgStr", imgStr);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        CmLog.e("日志", "执行时间"+System.currentTimeMillis());
        // The grid stays empty until the statistics reply selects a tab and starts the first list
        // request.
        hotelImgStatistics();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_image_list;
    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    //按当前类型加载图片列表
    private void hotelImgList(){
        // Clearing and notifying before the request removes the previous tab's images at once, so
        // they never show under the new tab while the reply is pending.
        items.clear();
        mAdapter.notifyDataSetChanged();
        // Pre-increment makes the captured value equal the field right after this call.
        final int requestSeq = ++imgListSeq;
        hotelTask.hotelImgList(hotel_sn, image_type, new ResponseCallback<BaseResponse<HotelImageResult>>(){
            @Override
            public void onSuccess(BaseResponse<HotelImageResult> response, int method) {
                // A reply to an older request is dropped, and onError below applies the same
                // check; onStart and onFinish still run for every request to show and hide the
                // progress dialog.
                if (requestSeq != imgListSeq) {
                    return;
                }
                // A missing or empty result leaves the grid empty and shows no message.
                if (response != null && response.result != null && response.result.size() > 0) {
                    for (HotelImageResult searchResult : response.result) {
                        // Type 2 adds one header per room type, then that room's images, each
                        // tagged with room_type_sn; a result with an empty room_type_name gets no
                        // header, but its images are still added.
                        if(image_type == 2){
                            if (!TextUtils.isEmpty(searchResult.room_type_name)) {
                                CategoryImage categoryImage = new CategoryImage();
                                categoryImage.room_type_name = searchResult.room_type_name;
                                categoryImage.image_num = searchResult.image_num;
                                items.add(categoryImage);
                            }
                            if (searchResult.images != null) {
                                List<HotelImageItem> imageList = new ArrayList<>();
                                for (String imgStr : searchResult.images) {
                                    HotelImageItem imgItem = new HotelImageItem(searchResult.room_type_name, imgStr);
                                    imgItem.room_type_sn = searchResult.room_type_sn;
                                    imageList.add(imgItem);
                                }
                                items.addAll(imageList);
                            }
                        }else{
                            // Other types add one image per result, labelled with the tab name of
                            // the selected type.
                            HotelImageItem imgItem = new HotelImageItem(getImageNav(image_type), searchResult.image_url);
                            imgItem.room_type_sn = searchResult.room_type_sn;
                            items.add(imgItem);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            // On error the grid stays empty after the clear above and a short message is shown.
            @Override
            public void onError(ResponseException error, int method) {
                if (requestSeq == imgListSeq) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart(int method) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int method) {
                dismissProgressDialog();
            }
        });
    }

    //获取图片类型及数量
    private void hotelImgStatistics(){
        hotelTask.hotelImgStatistics(hotel_sn, new ResponseCallback<BaseResponse<HotelImageResult>>() {
            @Override
            public void onSuccess(BaseResponse<HotelImageResult> response, int method) {
                if (response != null && response.result != null && response.result.size() > 0) {
                    // The dp values are converted to pixels; the horizontal padding is also used
                    // as the right margin between tabs.
                    int paddingLeft = DisplayUtil.dip2px(getActivity(), 10.0F);
                    int paddingTop = DisplayUtil.dip2px(getActivity(), 7.0F);
                    int count = 0;
                    for (HotelImageResult searchResult : response.result) {
                        // Types with zero images get no tab, and count counts only the tabs built,
                        // so the first type with images becomes the selected one. Example: counts
                        // 0, 5, 3 for types 1, 2, 3 give tabs for types 2 and 3, and type 2 loads.
                        if(searchResult.num > 0){
                            TextView tv_image_nav = new TextView(getActivity());
                            tv_image_nav.setText(getImageNav(searchResult.image_type)+"("+searchResult.num+")");
                            tv_image_nav.setTextSize(12);
                            // The first tab gets the selected styling, becomes currentTextView and
                            // starts the list load straight away.
                            if(count == 0){
                                tv_image_nav.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_image_nav.setBackground(GlobalData.getInstance().getGradientDrawable());
                                image_type = searchResult.image_type;
                                currentTextView = tv_image_nav;
                                hotelImgList();
                            }else{
                                tv_image_nav.setTextColor(Color.parseColor("#000000"));
                                tv_image_nav.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                            }
                            tv_image_nav.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
                            tv_image_nav.setGravity(Gravity.CENTER);
                            tv_image_nav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each listener captures its own searchResult and tab; tapping
                                    // the tab that is already selected fetches its list again.
                                    image_type = searchResult.image_type;
                                    if(currentTextView != null){
                                        currentTextView.setTextColor(Color.parseColor("#000000"));
                                        currentTextView.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                                    }
                                    tv_image_nav.setTextColor(Color.parseColor("#FFFFFF"));
                                    tv_image_nav.setBackground(GlobalData.getInstance().getGradientDrawable());
                                    currentTextView = tv_image_nav;
                                    hotelImgList();
                                }
                            });
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, paddingLeft, 0);
                            ll_hotel_image_nav.addView(tv_image_nav, layoutParams);
                            count++;
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseException error, int method) {
                // On failure no tabs are built, so no list request follows and the screen stays
                // empty apart from the toast.
                CmLog.e("日志", "============");
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart(int method) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int method) {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Opens the image viewer at position plus one, so tapping position 0 sends index 1; saving is
     * turned off and the delete and back controls are hidden.
     */
    private void imagePreview(ArrayList<ImageUnit> images, int index) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", images);
        intent.putExtra("index", index + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

    /**
     * Maps type ids 1 to 10 to tab labels; any other id returns an empty string, so its tab would
     * show only the count in parentheses.
     */
    public String getImageNav(int image_type){
        String image_str = "";
        switch (image_type){
            case 1:
                image_str = "精选";
                break;
            case 2:
                image_str = "客房";
                break;
            case 3:
                image_str = "外观";
                break;
            case 4:
                image_str = "公共区域";
                break;
            case 5:
                image_str = "餐饮";
                break;
            case 6:
                image_str = "休闲";
                break;
            case 7:
                image_str = "会议室";
                break;
            case 8:
                image_str = "商务";
                break;
            case 9:
                image_str = "家庭亲子";
                break;
            case 10:
                image_str = "周边";
                break;
        }
        return image_str;
    }
}
