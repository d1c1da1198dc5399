/*
 * Binds service point rows in a recycler list and wires each row's actions: dialling the phone
 * number, previewing the store photos full screen, opening a map-app chooser at the point's
 * coordinates, and reporting row taps to an optional listener. The five-argument constructor
 * supplies the address_sn of the row to highlight and a type flag that picks the wording of the
 * distance label. Every listener is set again on each bind, because row views are recycled between
 * items.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServicePointResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServicePointAdapter extends MmRecyclerDefaultAdapter<ServicePointResult> {
    /**
     * Receives the tapped item and its adapter position as read at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(ServicePointResult servicePointResult, int pos);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Needed before rows are bound; rows bound while no listener is set get no root click handler
     * until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ServicePointAdapter(Context context, List<ServicePointResult> list) {
        super(context, list);
    }

    /**
     * point_sn is compared with each item's address_sn to pick the highlight; when null, no row is
     * highlighted. CurrentType 1 selects the sender-side distance label, and any other value
     * selects the receiver-side one.
     */
    private String point_sn = null;
    private String lonLat = null;
    private int CurrentType = 0;
    public ServicePointAdapter(Context context, List<ServicePointResult> list, String addressSN, String currentLonLat, int currentType) {
        super(context, list);
        point_sn = addressSN;
        lonLat = currentLonLat;
        CurrentType = currentType;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_parcel_service_point;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, ServicePointResult item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_address, item.address);
        holder.setText(R.id.tv_business_hours, item.business_hours);

        // The phone number reuses the tv_address_sn view. A null or empty phone hides that view,
        // so a recycled row never shows the previous item's number.
        if (!TextUtils.isEmpty(item.phone)) {
            holder.setText(R.id.tv_address_sn, item.phone);
            holder.setOnClickListener(R.id.tv_address_sn, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phone));
                    // NEW_TASK is set because mContext might not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            holder.setVisibility(R.id.tv_address_sn, true);
        } else {
            holder.setVisibility(R.id.tv_address_sn, false);
        }

        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        if (!TextUtils.isEmpty(item.image_url)) {
            // image_url holds a comma-separated list, and the thumbnail uses only the first entry:
            // "a.jpg,b.jpg" loads "a.jpg".
            String[] firstImage = item.image_url.split(",");
            Glide.with(mContext).load(firstImage[0]).into(iv_image);
        } else {
            // Clearing stops a recycled ImageView from still showing the previous item's picture
            // or a late-finishing load.
            Glide.with(mContext).clear(iv_image);
        }

        // Set even when there is no image; previewPointImages returns at once for an empty url.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewPointImages(item.image_url);
            }
        });
        TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
        // A distance of zero or below hides the label. From 1000 up it shows kilometres to one
        // decimal (1500 becomes "1.5km"), and below that it shows whole metres (800 becomes
        // "800m").
        if (item.distance > 0) {
            tv_distance.setVisibility(View.VISIBLE);
            String distanceLocation;
            if (CurrentType == 1) {
                distanceLocation = "距离发货地";
            } else {
                distanceLocation = "距离收货地";
            }

            if (item.distance >= 1000) {
                tv_distance.setText(distanceLocation + String.format(" %.1fkm", item.distance/1000.0));
            } else {
                tv_distance.setText(distanceLocation + String.format(" %dm", item.distance));
            }
        } else {
            tv_distance.setVisibility(View.GONE);
        }

        View ll_item_root = (View) holder.getView(R.id.ll_item_root);
        if (mOnItemClickListener != null) {
            ll_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, so it reflects later inserts and
                    // removals, and it can be -1 while the row is being removed.
                    mOnItemClickListener.onItemClick(item, holder.getAdapterPosition());
                }
            });
        }

        // The selected point gets a drawable built by GlobalData, and every other row resets to
        // the plain white background so a recycled row loses an old highlight.
        if (point_sn != null && point_sn.equals(item.address_sn)) {
            ll_item_root.setBackground(GlobalData.getInstance().createRoundedDrawable());
        } else {
            ll_item_root.setBackgroundResource(R.drawable.rounded_white_bg);
        }

        holder.setOnClickListener(R.id.iv_nav, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(item.lon_lat)) {
                    return; // 坐标为空时直接返回
                }
                try {
                    // 拆分经纬度：lon_lat 格式为 "经度,纬度"
                    String[] lonLatArr = item.lon_lat.split(",");
                    if (lonLatArr.length < 2) {
                        return; // 坐标格式错误时直接返回
                    }
                    double longitude = Double.parseDouble(lonLatArr[0]); // 经度
                    double latitude = Double.parseDouble(lonLatArr[1]);  // 纬度

                    // A geo URI takes latitude first, so the stored "lon,lat" pair is swapped:
                    // "113.2,23.1" gives "geo:23.1,113.2?q=23.1,113.2(name)".
                    Uri navigationUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + (TextUtils.isEmpty(item.name) ? "" : item.name) + ")");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser is what actually starts, so it also needs NEW_TASK when mContext
                    // is not an Activity.
                    Intent chooserIntent = Intent.createChooser(mapIntent, "请选择地图应用");
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(chooserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 预览服务点门店照片（ImageActivity）
     */
    private void previewPointImages(String imageUrl) {
        // 检查门店照片是否为空
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Each comma-separated entry becomes one gallery page, in order.
        String[] picArr = imageUrl.split(",");

        List<ImageUnit> imageUnits = new ArrayList<>();
        for (String picPath : picArr) {
            ImageUnit imageUnit = new ImageUnit(picPath, true);
            imageUnits.add(imageUnit);
        }
        // 启动ImageActivity，传递图片数据
        Intent intent = new Intent(mContext, ImageActivity.class);
        // The list is sent as a Serializable extra, so ImageUnit must be serializable. The extra
        // keys must match the names ImageActivity reads.
        intent.putExtra("imageunits", (Serializable) imageUnits);
        intent.putExtra("index", 1);
        intent.putExtra("isSaveImage", true);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
