package com.solraro.mifengtech.mmyueche.user.model.response.travel;

import java.io.Serializable;
import java.util.List;

/**
 * 游记/攻略文章；product_list 中的商品也用此结构（名称、图片、描述、价格、线路起止区域）
 */
public class GuideListResult implements Serializable {
    public String article_sn;           //文章编号
    public int type;                    //文章类型：1:视频，2：图文
    public String title;                //标题
    public String content;              //内容(html)
    public String cover_image_url;      //封面图
    public int cover_image_width;       //封面图宽
    public int cover_image_height;      //封面图高
    public String[] attchment_url;      //附件(图片或视频)地址
    public String author_nick_name;     //作者昵称
    public String author_avatar_url;    //作者头像
    public String publish_date;         //发布日期
    public int is_top;                  //是否置顶：1 置顶
    public int is_like;                 //0：未点赞，1：点赞
    public int like_num;                //点赞数
    public int view_num;                //浏览数
    public String destination;          //目的地
    public String destination_lon_lat;  //目的地经纬度 "经度,纬度"
    public List<GuideListResult> product_list;  //关联商品

    public String name;                 //商品名称
    public String image_url;            //商品图片
    public String description;          //商品描述
    public String price;                //商品价格
    public String start_area_id;        //出发区域
    public String start_area_name;
    public String end_area_id;          //到达区域
    public String end_area_name;
}
