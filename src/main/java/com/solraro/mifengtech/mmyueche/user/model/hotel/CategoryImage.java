/*
 * Plain serializable holder that groups a room type's cover image, its image count and a list of
 * image items.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;
import java.util.List;

public class CategoryImage implements Serializable {
    public String room_type_name;
    public String room_type_sn;
    public String image_url;
    public int image_num;
    public List<HotelImageItem> images;
}
