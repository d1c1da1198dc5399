/*
 * Serializable photo or media item record; child items of the same type nest in photoModels.
 */
package com.common.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoModel implements  Serializable{

    public String describe;
    public int media_type;
    public String title;
    public String url;
    public List<PhotoModel> photoModels=new ArrayList<>();


}
