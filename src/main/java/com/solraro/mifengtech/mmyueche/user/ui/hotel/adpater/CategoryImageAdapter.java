/*
 * Shows one RecyclerView list that mixes CategoryImage header rows with HotelImageItem picture
 * rows. The class of each entry picks the row type, so the list passed to the constructor may hold
 * only these two types, already in display order. onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder casts the entry back and hands it to the matching holder. Before each
 * picture row is bound, the adapter copies its current click listener into the holder, so a tap
 * reports the tapped HotelImageItem and its position through OnItemClickListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.hotel.CategoryImage;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageItem;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

import java.util.List;

public class CategoryImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_IMAGE = 1;

    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear only after
     * the adapter is notified.
     */
    private List<Object> mItems;
    /**
     * Each adapter instance holds its own listener, which is handed to the image holders when
     * they are bound.
     */
    public OnItemClickListener mOnItemClickListener;

    public CategoryImageAdapter(List<Object> items){
        this.mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // For [CategoryImage, HotelImageItem, HotelImageItem] this gives types 0, 1, 1. Any entry
        // that is not a CategoryImage counts as a picture row and is later cast to HotelImageItem.
        return mItems.get(position) instanceof CategoryImage? TYPE_CATEGORY : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_CATEGORY){
            View view = inflater
                    .inflate(R.layout.item_hotel_category_image_title, parent, false);
            return new CategoryViewHolder(view);
        }else {
            View view = inflater
                    .inflate(R.layout.item_hotel_category_image_img, parent, false);
            return new ImageViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was fixed by the view type at creation, so it decides which cast is
        // used. An entry of any other type throws ClassCastException here.
        if(holder instanceof CategoryViewHolder){

            CategoryImage categoryImage = (CategoryImage) mItems.get(position);
            ((CategoryViewHolder) holder).bind(categoryImage);
        }else {

            HotelImageItem item =(HotelImageItem) mItems.get(position);
            ((ImageViewHolder) holder).clickListener = mOnItemClickListener;
            ((ImageViewHolder) holder).bind(item,position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public Object getItem(int position){
        return mItems.get(position);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder{

       TextView titleTextView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.category_title);
        }

        public void bind(CategoryImage item){

            // With room_type_name "Twin" and image_num 3, the title reads Twin(3). A count of zero
            // or less shows the name alone.
            if(item.image_num>0){
                titleTextView.setText(item.room_type_name+"("+item.image_num+")");
            }else{
                titleTextView.setText(item.room_type_name);
            }

        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        RoundImageView imageView;
        OnItemClickListener clickListener;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView =itemView.findViewById(R.id.image);
        }

        /**
         * The position passed here is captured by the click handler and is the value reported on
         * tap.
         */
        public void bind(HotelImageItem item,int position){

               // Each bind replaces the recycled holder's previous handler, so a tap reports the
               // item bound most recently rather than an older one.
               imageView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       CmLog.e("日志","图片点击");
                       // If no listener is set, a tap is only logged.
                       if(clickListener!=null){
                           clickListener.onItemClick(item,position);
                       }
                   }
               });

            GlideUtils.loadImage(MmApplication.getInstance(),item.getImageUrl(),imageView);
        }
    }

    public void setmOnItemClickListener(
            OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(HotelImageItem  item, int position);
    }
}
