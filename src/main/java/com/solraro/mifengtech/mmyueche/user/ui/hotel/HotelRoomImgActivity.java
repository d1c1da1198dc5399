/*
 * Shows one room type of a hotel: a picture banner at the top, a line of bed, area, window and
 * smoking details, and one row per bookable product. initLoad reads the booking parameters from
 * the launching Intent, sets up the banner, fills it from a comma-separated image string, then
 * asks HotelTask for the hotel's room types for the stay. The room type whose room_type_sn matches
 * the Intent value fills the header and the rows appended to ll_room_item, and each row's book
 * button opens HotelBookingActivity with the same parameters. imageResultList is shared by the
 * banner and the full-screen preview, so replacing it changes what a banner tap opens.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.RoomResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 查看房型图片
 */
public class HotelRoomImgActivity extends DefaultActivity {

    /**
     * Booking parameters copied from the launching Intent in initLoad; the row click handlers pass
     * them on to HotelBookingActivity.
     */
    String room_type_sn,hotel_sn,hotel_name,check_in_date,check_out_date;
    /**
     * room_num defaults to 1 and the guest counts to 0 when the Intent carries no such extra.
     */
    int room_num,adult_num,child_num;
    @BindView(R.id.ll_room_item)
    LinearLayout ll_room_item;
    @BindView(R.id.hotelImg)
    Banner mBannerV;
    @BindView(R.id.tv_room_type_name)
    TextView tv_room_type_name;
    @BindView(R.id.tv_bed_type)
    TextView tv_bed_type;
    /**
     * Backs both the banner pages and the preview; the banner click handler reads it at click
     * time, not when the banner is set up.
     */
    private List<HotelImageResult> imageResultList = new ArrayList<>();
    @Override
    public void initLoad() {
        room_type_sn = getIntent().getStringExtra("room_type_sn");
        check_in_date = getIntent().getStringExtra("check_in_date");
        hotel_sn = getIntent().getStringExtra("hotel_sn");
        hotel_name = getIntent().getStringExtra("hotel_name");
        check_in_date = getIntent().getStringExtra("check_in_date");
        check_out_date = getIntent().getStringExtra("check_out_date");
        room_num = getIntent().getIntExtra("room_num",1);
        adult_num = getIntent().getIntExtra("adult_num",0);
        child_num = getIntent().getIntExtra("child_num",0);
        initBanner();
        //图片地址以逗号分隔传递
        String imgStr=getIntent().getStringExtra("imgStr");
        // A null or empty string leaves the list empty. Example: "a.jpg,b.jpg" gives two entries
        // in that order; split drops trailing empty pieces, so "a.jpg,b.jpg," also gives two.
        if(imgStr!=null&&imgStr.length()>0) {
            String[] images = imgStr.split(",");
            for (int i = 0; i < images.length; i++) {
                HotelImageResult imageResult = new HotelImageResult();
                imageResult.image_url = images[i];
                imageResultList.add(imageResult);
            }
        }
        // Called even when the list is empty, in which case it returns without touching the
        // banner.
        setDataForBanner(imageResultList);

        //查询房型列表
        hotelRoomTypeList(hotel_sn, check_in_date, check_out_date);
    }

    /**
     * Only the back arrow is bound to this method; the binding class wraps it in a debouncing
     * listener first.
     */
    @OnClick({R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Configures the banner once: style 1 and indicator gravity 6 as Banner takes them, 10dp
     * converted to pixels as the last indicator margin, Glide as the page loader, and a click
     * listener that opens the preview.
     */
    private void initBanner() {
        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10.0F));
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide loads whatever object the banner passes in, here the URL strings given to
                // update.
                Glide.with(context).load(path).into(imageView);
            }
        });
        mBannerV.setOnBannerListener(position -> {

            // The preview opens only when Utils.isFastClick returns true.
            if (Utils.isFastClick()) {
                if (imageResultList != null && imageResultList.size() > 0) {
                    // ImageUnit objects are rebuilt from imageResultList on every tap, so the
                    // preview includes images set after initBanner, such as those from
                    // hotelImgList.
                    ArrayList<ImageUnit> units = new ArrayList<>();
                    for (HotelImageResult unit : imageResultList) {
                        ImageUnit imageUnit = new ImageUnit();
                        imageUnit.url = unit.image_url;
                        units.add(imageUnit);
                    }
                    // position is the banner's page index; imagePreview adds one before passing it
                    // on.
                    imagePreview(units, position);
                }
            }
        });
        // The banner is started before it has any images; pages arrive later through update.
        mBannerV.start();
    }

    /**
     * Hands the image URLs to the banner in list order. A null or empty list returns early, so the
     * banner keeps its previous pages instead of being cleared.
     */
    private void setDataForBanner(List<HotelImageResult> infos) {
        if (infos != null && infos.size() != 0) {
            //设置轮播数据
            List<String> listImgs = new ArrayList<>();
            for (HotelImageResult info : infos) {
                listImgs.add(info.image_url);
            }
            mBannerV.update(listImgs);
        }
    }

    /**
     * Fetches the products for hotel_sn on check_in_date and renders them like hotelRoomTypeList,
     * except that response.getResult() is taken as the room directly instead of being matched in a
     * list by room_type_sn.
     */
    private void productList(String hotel_sn) {

        new HotelTask(this).productList(hotel_sn,check_in_date, new ResponseCallback<BaseResponse<RoomResult>>() {
            @Override
            public void onSuccess(BaseResponse<RoomResult> response, int requestId) {
                if (response != null&&response.result!=null) {
                   RoomResult result = response.getResult();
                        // The header text comes from the room itself; the rows below come from its
                        // products list.
                        tv_room_type_name.setText(result.room_type_name);
                        // The summary is built piece by piece, and each piece is skipped when its
                        // value is empty or its code is not 1 to 3.
                        String bed_str = "";
                        if (result.bed_width != null && result.bed_width.length() > 0) {
                            bed_str = result.bed_width + "米床";
                        }
                        if (result.usable_area != null && result.usable_area.length() > 0) {
                            bed_str = bed_str + " " + result.usable_area + "㎡";
                        }

                        if (result.window_type == 1) {
                            bed_str = bed_str + " 全部有窗户";
                        } else if (result.window_type == 2) {
                            bed_str = bed_str + " 部分有窗户";
                        } else if (result.window_type == 3) {
                            bed_str = bed_str + "  全部无窗户";
                        }

                        if (result.smoking_type == 1) {
                            bed_str = bed_str + " 全部客房可吸烟";
                        } else if (result.smoking_type == 2) {
                            bed_str = bed_str + " 部分客房可吸烟";
                        } else if (result.smoking_type == 3) {
                            bed_str = bed_str + "  全部客房不可吸烟";
                        }
                        tv_bed_type.setText(bed_str);

                        //显示item
                        if (result.products != null && result.products.size() > 0) {
                            // count is the row index, used so the divider is hidden only under the
                            // last row.
                            int count = 0;
                            for (final RoomResult roomResult : result.products) {
                                // Inflated with no parent, so the row's root layout attributes
                                // from XML are not applied; addView gives it default layout params
                                // of ll_room_item.
                                LinearLayout ll_item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_hotel_room_item2, null);
                                //分割线
                                View view_dividing = ll_item.findViewById(R.id.view_dividing);
                                if (count == result.products.size() - 1) {
                                    view_dividing.setVisibility(View.GONE);
                                } else {
                                    view_dividing.setVisibility(View.VISIBLE);
                                }
                                //文字
                                TextView tv_includes_breakfast_flag = (TextView) ll_item.findViewById(R.id.tv_includes_breakfast_flag);
                                tv_includes_breakfast_flag.setText(getIncludesBreakfastFlag(roomResult));
                                //价格
                                TextView tv_price = (TextView) ll_item.findViewById(R.id.tv_price);
                                // The price starts in the app's secondary colour and turns grey
                                // below for status 2 or 3.
                                tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
                                if (!TextUtils.isEmpty(roomResult.price)) {
                                    // Example: price "299" shows "￥299起"; a null or empty price
                                    // shows nothing.
                                    tv_price.setText("￥" + roomResult.price + "起");
                                }else{
                                    tv_price.setText("");
                                }

                                //预订按钮
                                TextView tv_yd = (TextView) ll_item.findViewById(R.id.tv_yd);
                                //1：可预订 2：售罄 3：不可预订
                                if (roomResult.status == 1) {
                                    // Status 1 enables the button; 2 and 3 disable it and grey the
                                    // price. Any other status leaves the button's text and enabled
                                    // state as inflated.
                                    tv_yd.setText("预订");
                                    tv_yd.setEnabled(true);
                                } else if (roomResult.status == 2) {
                                    tv_yd.setText("售罄");
                                    tv_yd.setEnabled(false);
                                    tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                                } else if (roomResult.status == 3) {
                                    tv_yd.setText("不可预订");
                                    tv_yd.setEnabled(false);
                                    tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                                }
                                // Every row gets the GlobalData selector drawable, built with the
                                // application context, whatever its status.
                                tv_yd.setBackground(GlobalData.getInstance().createSelectorDrawable(MmApplication.getInstance()));
                                // The listener is set on disabled buttons too; a disabled view
                                // receives no clicks, so rows with status 2 or 3 do not open the
                                // booking screen.
                                tv_yd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), HotelBookingActivity.class);
                                        // hotel_sn is read again from this activity's Intent while
                                        // the rest come from fields; roomResult is the row's own
                                        // product, captured by the listener.
                                        intent.putExtra("hotel_sn", getIntent().getStringExtra("hotel_sn"));
                                        intent.putExtra("product_sn", roomResult.product_sn);
                                        intent.putExtra("check_in_date", check_in_date);
                                        intent.putExtra("check_out_date", check_out_date);
                                        intent.putExtra("room_num", room_num);
                                        intent.putExtra("adult_num", adult_num);
                                        intent.putExtra("child_num", child_num);
                                        intent.putExtra("hotel_name", hotel_name);
                                        startActivityWithAnim(intent, false);
                                    }
                                });

                                // The detail link is hidden in every row on this screen.
                                TextView tv_detail = (TextView) ll_item.findViewById(R.id.tv_detail);
                                tv_detail.setVisibility(View.GONE);
                                // Rows are appended, never removed, so each successful call adds
                                // its rows below any already shown.
                                ll_room_item.addView(ll_item);
                                count++;
                            }
                        }
                    }

            }

            @Override
            public void onStart(int requestId) {
                // The progress dialog covers the request and onFinish dismisses it.
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestId) {

            }
        });
    }

    /**
     * Fetches the images for hotel_sn and room_no and replaces the banner's pictures with them.
     * imageResultList is cleared and refilled first, so a later banner tap previews the new set. A
     * null response or result leaves both unchanged.
     */
    private void hotelImgList(String hotel_sn,int room_no) {

        new HotelTask(this).hotelImgList(hotel_sn,room_no, new ResponseCallback<BaseResponse<HotelImageResult>>() {
            @Override
            public void onSuccess(BaseResponse<HotelImageResult> response, int requestId) {
                if (response != null&&response.result!=null) {
                    imageResultList.clear();
                    imageResultList.addAll(response.result);
                    // With an empty result the list is emptied but setDataForBanner returns early,
                    // so the banner keeps its old pages while taps on it open nothing.
                    setDataForBanner(response.result);
                }
            }

            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestId) {

            }
        });
    }

    //早餐政策(1含早餐 2含2份早餐 3含1份早餐 4不含早餐)
    //取消政策(1免费取消 2确认后，不可取消 3限时免费取消 4限时免费取消)
    private String getIncludesBreakfastFlag(RoomResult result) {
        // Joins a breakfast label and a cancellation label, each picked by its code, and an
        // unknown code adds nothing. Example: includes_breakfast_flag 3 and cancel_type 1 give
        // "含1份早餐 免费取消"; flag 0 with cancel_type 2 gives " 确认后，不可取消" with a leading space.
        String str = "";
        if (result.includes_breakfast_flag == 1) {
            str = "含早餐";
        } else if (result.includes_breakfast_flag == 2) {
            str = "含2份早餐";
        } else if (result.includes_breakfast_flag == 3) {
            str = "含1份早餐";
        } else if (result.includes_breakfast_flag == 4) {
            str = "不含早餐";
        }
        if (result.cancel_type == 1) {
            str = str + " 免费取消";
        } else if (result.cancel_type == 2) {
            str = str + " 确认后，不可取消";
        } else if (result.cancel_type == 3) {
            // Codes 3 and 4 both produce the same label.
            str = str + " 限时免费取消";
        } else if (result.cancel_type == 4) {
            str = str + " 限时免费取消";
        }
        return str;
    }

    /**
     * 查看原图
     *
     * @param imageUnits
     * @param index
     */
    private void imagePreview(ArrayList<ImageUnit> imageUnits, int index) {
        // Opens ImageActivity on the full image list. The index is sent one-based, so tapping the
        // first banner page sends 1.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        intent.putExtra("index", index + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

    /**
     * Loads every room type of the hotel for the stay and renders the one matching room_type_sn
     * from the Intent. A null or empty list finishes the activity; a non-empty list with no match
     * leaves the header and rows empty and keeps the screen open. A request error shows the server
     * message and finishes.
     */
    private void hotelRoomTypeList(String hotel_sn, final String check_in_date, final String check_out_date) {

        new HotelTask(this).hotelRoomTypeList(hotel_sn, check_in_date,check_out_date, new ResponseCallback<BaseResponse<RoomResult>>() {
            @Override
            public void onSuccess(BaseResponse<RoomResult> response, int requestId) {
                List<RoomResult> results = response.result;
                if (results != null && results.size() != 0) {
                    RoomResult result = null;
                    for (RoomResult searchResult : results) {
                        // room_type_sn from the Intent is the receiver of equals, so it must be
                        // present; the first matching entry wins.
                        if(room_type_sn.equals(searchResult.room_type_sn)){
                            result = searchResult;
                            break;
                        }
                    }
                    if(result!=null){
                        tv_room_type_name.setText(result.room_type_name);
                        // Example: bed_width "1.8", usable_area "25", window_type 1 and
                        // smoking_type 3 give "1.8米床 25㎡ 全部有窗户  全部客房不可吸烟"; with an empty bed_width
                        // the text starts with a space.
                        String bed_str = "";
                        if (result.bed_width != null && result.bed_width.length() > 0) {
                            bed_str = result.bed_width + "米床";
                        }
                        if (result.usable_area != null && result.usable_area.length() > 0) {
                            bed_str = bed_str + " " + result.usable_area + "㎡";
                        }

                        if (result.window_type == 1) {
                            bed_str = bed_str + " 全部有窗户";
                        } else if (result.window_type == 2) {
                            bed_str = bed_str + " 部分有窗户";
                        } else if (result.window_type == 3) {
                            bed_str = bed_str + "  全部无窗户";
                        }

                        if (result.smoking_type == 1) {
                            bed_str = bed_str + " 全部客房可吸烟";
                        } else if (result.smoking_type == 2) {
                            bed_str = bed_str + " 部分客房可吸烟";
                        } else if (result.smoking_type == 3) {
                            bed_str = bed_str + "  全部客房不可吸烟";
                        }
                        tv_bed_type.setText(bed_str);

                        //显示item
                        if (result.products != null && result.products.size() > 0) {
                            // With three products, rows 0 and 1 show the divider and row 2, where
                            // count equals size minus one, hides it.
                            int count = 0;
                            for (final RoomResult roomResult : result.products) {
                                LinearLayout ll_item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_hotel_room_item2, null);
                                //分割线
                                View view_dividing = ll_item.findViewById(R.id.view_dividing);
                                if (count == result.products.size() - 1) {
                                    view_dividing.setVisibility(View.GONE);
                                } else {
                                    view_dividing.setVisibility(View.VISIBLE);
                                }
                                //文字
                                TextView tv_includes_breakfast_flag = (TextView) ll_item.findViewById(R.id.tv_includes_breakfast_flag);
                                tv_includes_breakfast_flag.setText(getIncludesBreakfastFlag(roomResult));
                                //价格
                                TextView tv_price = (TextView) ll_item.findViewById(R.id.tv_price);
                                // Reset to the secondary colour for each row, because the grey
                                // below applies only to that row's price.
                                tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
                                if (!TextUtils.isEmpty(roomResult.price)) {
                                    tv_price.setText("￥" + roomResult.price + "起");
                                }else{
                                    tv_price.setText("");
                                }

                                //预订按钮
                                TextView tv_yd = (TextView) ll_item.findViewById(R.id.tv_yd);
                                //1：可预订 2：售罄 3：不可预订
                                if (roomResult.status == 1) {
                                    tv_yd.setText("预订");
                                    tv_yd.setEnabled(true);
                                } else if (roomResult.status == 2) {
                                    tv_yd.setText("售罄");
                                    tv_yd.setEnabled(false);
                                    tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                                } else if (roomResult.status == 3) {
                                    tv_yd.setText("不可预订");
                                    tv_yd.setEnabled(false);
                                    tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                                }
                                // Applied after the status branch, so the drawable is the same for
                                // enabled and disabled buttons.
                                tv_yd.setBackground(GlobalData.getInstance().createSelectorDrawable(MmApplication.getInstance()));
                                tv_yd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), HotelBookingActivity.class);
                                        // The booking screen gets the product_sn of this row
                                        // together with the stay and guest values read in
                                        // initLoad.
                                        intent.putExtra("hotel_sn", getIntent().getStringExtra("hotel_sn"));
                                        intent.putExtra("product_sn", roomResult.product_sn);
                                        intent.putExtra("check_in_date", check_in_date);
                                        intent.putExtra("check_out_date", check_out_date);
                                        intent.putExtra("room_num", room_num);
                                        intent.putExtra("adult_num", adult_num);
                                        intent.putExtra("child_num", child_num);
                                        intent.putExtra("hotel_name", hotel_name);
                                        startActivityWithAnim(intent, false);
                                    }
                                });

                                TextView tv_detail = (TextView) ll_item.findViewById(R.id.tv_detail);
                                tv_detail.setVisibility(View.GONE);
                                // Each row is added to ll_room_item in the order of
                                // result.products.
                                ll_room_item.addView(ll_item);
                                count++;
                            }
                        }
                    }
                } else {
                    //房型不存在
                    finishActivity();
                }
            }

            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestId) {
                // getResult_msg supplies the toast text; the activity then closes, since without
                // room data there is nothing to show.
                showToast(error.getResult_msg());
                finishActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {

        // The layout must contain every id the binding class looks up, since each lookup there is
        // required.
        return R.layout.activity_hotel_room_img;
    }
}
