package com.solraro.mifengtech.mmyueche.user.model.cjss;

import java.io.Serializable;
import java.util.List;

/**
 * 物品信息
 */

public class GoodsInfoModel implements Serializable {

    public String goods_type_key;//物品类型key
    public String goods_type_value;//物品类型value
    public String remark;// 备注
    public String img_path; // 图片地址
    public String volume;//体积
    public int weight;//重量
    public int max_weight; // 最大重量
    public int max_volume; // 最大体积
    public double add_price;//加钱价格
    public String goods_img_path;//物品图片
    public String goods_img_path_location;//物品图片
    public String goods_explain_url;//物品介绍链接
    /**
     * Both lists hold GoodsInfoModel itself, so one type can nest further entries, and serializing
     * it carries every nested level.
     */
    public List<GoodsInfoModel> goods_types;//物品类型列表
    public List<GoodsInfoModel> weight_price_config;//重量配置


}
