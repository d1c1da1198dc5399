package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

/**
 * One image tile of the hotel image grid, under the name of its category or room type.
 */
public class HotelImageItem implements Serializable {
    private String name;
    private String imageUrl;
    /**
     * Set for room images; the tile then opens that room type's gallery.
     */
    public String room_type_sn;

    public HotelImageItem(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
