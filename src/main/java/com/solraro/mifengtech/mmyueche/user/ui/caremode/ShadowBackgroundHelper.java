package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * 阴影背景辅助类 说明:使用 LayerDrawable 实现真正的层叠阴影效果
 * 该类提供静态方法来为 View 设置类似 CSS 的 box-shadow 阴影效果
 */
public class ShadowBackgroundHelper {

  /**
   * 为 View 设置阴影背景 说明:通过 LayerDrawable 创建多层叠加的阴影效果，每层逐渐扩大和变浅
   *
   * @param view 需要设置阴影的 View
   * @param shadowColor 阴影颜色（不透明度会被动态调整）
   * @param backgroundColor 背景层颜色
   */
  public static void setShadowBackground(final View view, final int shadowColor,
      final int backgroundColor) {
    // Each call replaces the view's background and overwrites all four paddings with the shadow
    // margin, discarding any padding set in the layout.
    final Context context = view.getContext();
    // 每层阴影的扩展单位：1dp（像素）
    final int shadowOffsetY =
        dpToPx(context, 1);
    // 最大扩展 5dp
    final int maxExpansion =
        shadowOffsetY * 5;
    // 创建多个渐进的阴影层
    // 最外层（最大、最淡）：不透明度 5%，圆角 10dp
    final GradientDrawable shadow5 = createShadowLayer(
        adjustColorAlpha(shadowColor, 0.05f),
        dpToPx(context, 10f));
    // 内缩 1dp，不透明度 8%，圆角 9dp
    final GradientDrawable shadow4 = createShadowLayer(
        adjustColorAlpha(shadowColor, 0.08f),
        dpToPx(context, 9f));
    // 内缩 2dp，不透明度 12%，圆角 8dp
    final GradientDrawable shadow3 = createShadowLayer(
        adjustColorAlpha(shadowColor, 0.12f),
        dpToPx(context, 8f));
    // 内缩 3dp，不透明度 16%，圆角 7dp
    final GradientDrawable shadow2 = createShadowLayer(
        adjustColorAlpha(shadowColor, 0.16f),
        dpToPx(context, 7f));
    // 内缩 4dp，不透明度 20%，圆角 6dp
    final GradientDrawable shadow1 = createShadowLayer(
        adjustColorAlpha(shadowColor, 0.2f),
        dpToPx(context, 6f));
    // 背景层（最上层），圆角 5dp，覆盖在阴影上方
    final GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.RECTANGLE);
    background
        .setColor(backgroundColor);
    background.setCornerRadius(dpToPx(context, 5f));
    // 创建 LayerDrawable
    final GradientDrawable[] layers = new GradientDrawable[]{shadow5, shadow4, shadow3,
        shadow2, shadow1, background};
    // LayerDrawable draws index 0 first, so the widest, faintest layer lies at the bottom. Each
    // shadow shows only as the ring outside the next layer's inset. The translucent layers stack,
    // so inner rings look darker than their own alpha. Insets are multiples of the rounded 1dp: at
    // density 1.5 that is 2px, so the background inset is 10px rather than the 8px that 5dp alone
    // would round to.
    final LayerDrawable layerDrawable = new LayerDrawable(layers);
    // 最外层不内缩
    layerDrawable.setLayerInset(0, 0, 0, 0, 0);
    // 四周各内缩 1dp
    layerDrawable.setLayerInset(1, shadowOffsetY, shadowOffsetY,
        shadowOffsetY, shadowOffsetY);
    // 四周各内缩 2dp
    layerDrawable.setLayerInset(2, shadowOffsetY * 2,
        shadowOffsetY * 2, shadowOffsetY * 2, shadowOffsetY * 2);
    // 四周各内缩 3dp
    layerDrawable.setLayerInset(3, shadowOffsetY * 3,
        shadowOffsetY * 3, shadowOffsetY * 3, shadowOffsetY * 3);
    // 四周各内缩 4dp
    layerDrawable.setLayerInset(4, shadowOffsetY * 4,
        shadowOffsetY * 4, shadowOffsetY * 4, shadowOffsetY * 4);
    // 背景层四周各内缩 5dp
    layerDrawable.setLayerInset(5, maxExpansion, maxExpansion,
        maxExpansion, maxExpansion);
    // 设置 padding 以容纳四周的阴影
    view.setPadding(maxExpansion, maxExpansion, maxExpansion,
        maxExpansion);
    // 设置背景
    view.setBackground(layerDrawable);
  }

  /**
   * 调整颜色的透明度
   *
   * @param color 原始颜色
   * @param alpha 透明度 (0.0 - 1.0)
   * @return 调整后的颜色
   */
  private static int adjustColorAlpha(final int color, final float alpha) {
    // The input alpha is discarded and only RGB is kept, so a translucent shadowColor gives the
    // same result as its opaque form.
    final int red = Color.red(color);
    final int green = Color.green(color);
    final int blue = Color.blue(color);
    // For example, 0.05 * 255 = 12.75, which rounds to 13, and 0.2 gives 51.
    final int newAlpha = Math.round(alpha * 255);
    return Color.argb(newAlpha, red, green, blue);
  }

  /**
   * 创建阴影层
   *
   * @param color 阴影颜色
   * @param cornerRadius 圆角半径（像素）
   * @return 阴影层 Drawable
   */
  private static GradientDrawable createShadowLayer(final int color,
      final float cornerRadius) {
    final GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(color);
    drawable.setCornerRadius(cornerRadius);
    return drawable;
  }

  /**
   * dp 转 px
   *
   * @param context 上下文
   * @param dp 密度独立像素
   * @return 像素值
   */
  private static int dpToPx(final Context context, final float dp) {
    final float density =
        context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
    // 10dp at density 1.5 gives 15px.
    return (int) (dp * density + 0.5f);
  }
}
