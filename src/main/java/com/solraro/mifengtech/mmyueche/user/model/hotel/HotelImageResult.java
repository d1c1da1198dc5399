/*
 * Serializable image group for a room type; unlike CategoryImage, it keeps images as a String
 * array and adds the num and image_type ints.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

public class HotelImageResult implements Serializable {
    public String room_type_name;
    public String room_type_sn;
    public String image_url;
    public int image_num;
    public int num;
    public int image_type;
    public String[] images;
}
