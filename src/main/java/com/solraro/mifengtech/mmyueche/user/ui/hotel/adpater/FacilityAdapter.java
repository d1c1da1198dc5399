/*
 * Shows a facility list in one RecyclerView, where String entries are section headers and
 * FacilityResult entries are the facilities listed under them. The caller builds the flat list in
 * display order. The adapter maps each entry to a row and never groups or sorts. Header rows show
 * their text plus an icon that getResourceId picks by matching the text against a fixed set of
 * category names. Content rows show only facility_name.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.hotel.FacilityResult;

import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CONTENT = 1;

    private List<Object> mItems;

    public FacilityAdapter(List<Object> items){
        this.mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a String is treated as a content row and later cast to
        // FacilityResult, so the list may hold only these two types.
        return mItems.get(position) instanceof String? TYPE_CATEGORY : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_CATEGORY){
            // The header layout's root must be a LinearLayout. CategoryViewHolder's constructor
            // takes that type, so any other root makes this cast throw.
            LinearLayout linearLayout = (LinearLayout) inflater
                    .inflate(R.layout.item_hotel_facility_category_title, parent, false);
            return new CategoryViewHolder(linearLayout);
        }else {
            View view = inflater
                    .inflate(R.layout.item_hotel_facility_category_content, parent, false);
            return new ContentViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CategoryViewHolder){

            String  category = (String) mItems.get(position);
            ((CategoryViewHolder) holder).bind(category);
        }else {

            // Content rows come from non-String entries, so this cast throws ClassCastException
            // for any entry that is not a FacilityResult.
            FacilityResult content =(FacilityResult) mItems.get(position);
            ((ContentViewHolder) holder).bind(content);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public Object getItem(int position){
        return mItems.get(position);
    }

    /**
     * Maps a category name to its icon by exact, case-sensitive string comparison. A null or empty
     * name gets the same default icon as the first listed name.
     */
    public static int getResourceId(String place){

        if (TextUtils.isEmpty(place)){
            return  R.mipmap.icon_hotel_room_rmss;
        }

        if(place.equals("热门设施")){

            return  R.mipmap.icon_hotel_room_rmss;

        }else if (place.equals("清洁服务")){

            return  R.mipmap.icon_hotel_room_qjfw;

        }else if (place.equals("洗浴用品")){

            return  R.mipmap.icon_hotel_room_xyyp;

        }else if (place.equals("客房布局与家具")){

            return  R.mipmap.icon_hotel_room_kfbj;

        }else if (place.equals("网络与通信")){

            return  R.mipmap.icon_hotel_room_wifi;

        }else if (place.equals("卫浴设施")){

            return  R.mipmap.icon_hotel_room_wyss;

        }else if (place.equals("食品饮品")){

            return  R.mipmap.icon_hotel_room_ypsp;

        }else if (place.equals("客房设施")){

            return  R.mipmap.icon_hotel_room_kfss;

        }else if (place.equals("媒体科技")){

            return  R.mipmap.icon_hotel_room_mtkj;

        }else if (place.equals("便利设施")){

            return  R.mipmap.icon_hotel_room_blss;

        }else if (place.equals("亲子设施")){

            return  R.mipmap.icon_hotel_room_qzss;

        }else if (place.equals("餐饮设施")){

            return  R.mipmap.icon_hotel_room_cyss;

        }else if (place.equals("前台服务")){

            return  R.mipmap.icon_hotel_room_qtfw;

        }else if (place.equals("娱乐活动设施")){

            return  R.mipmap.icon_hotel_room_ylhdss;

        }else if (place.equals("商务设施")){

            return  R.mipmap.icon_hotel_room_swss;

        }else if (place.equals("公共区")){

            return  R.mipmap.icon_hotel_room_ggq;

        }else if (place.equals("安全与安保")){

            return  R.mipmap.icon_hotel_room_aqybz;

        }

        // Any name not matched above also gets the default icon, including a listed name with
        // extra spaces or different wording.
        return  R.mipmap.icon_hotel_room_rmss;
    }
    public static class CategoryViewHolder extends RecyclerView.ViewHolder{

        ImageView category_img;
        TextView category_title;
        public CategoryViewHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            category_img = itemView.findViewById(R.id.category_img);
            category_title = itemView.findViewById(R.id.category_title);
        }

        /**
         * The title and the icon come from the same string. A header whose text matches no listed
         * name still shows its text, with the default icon.
         */
        public void bind(String item){

              category_title.setText(item);
              int id = getResourceId(item);
              category_img.setImageResource(id);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView category_content;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            category_content = itemView.findViewById(R.id.category_content);
        }

        public void bind(FacilityResult item){
            // Only the facility_name field of the item is displayed.
            category_content.setText(item.facility_name);
        }

    }
}
