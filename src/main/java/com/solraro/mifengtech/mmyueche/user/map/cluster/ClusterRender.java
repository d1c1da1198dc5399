package com.solraro.mifengtech.mmyueche.user.map.cluster;

import android.graphics.drawable.Drawable;

/**
 * 自定义的绘制Cluster的接口
 */

public interface ClusterRender {
    /**
     * 根据数量大小获取返回不同的图片
     */
    Drawable getDrawAble(int clusterNum);
}
