package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import java.io.Serializable;

/**
 * Fee quote inputs. Serializable so it can travel in Intent extras. Sizes and weight are kept as
 * text.
 */
public class FeeDetailParam implements Serializable {

    public String line_sn;//线路编号
    public String estimate_weight;//估重
    public String volumn;//体积
    public String length;//长
    public String width;//宽
    public String height;//高
    /**
     * 1 or 0 flag; primitive int, so it defaults to 0 when unset.
     */
    public int is_use_volumn;//是否用体积计价
}
