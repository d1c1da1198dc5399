/*
 * Paints a GradientDrawable configured from XML attributes underneath the ImageView's own image,
 * giving the view a filled or stroked rectangle, oval, line or ring behind its picture. The
 * attribute constructor reads shape, corner radii, fill and stroke once. onSizeChanged then
 * stretches the drawable to the view's full size, and onDraw paints it before the image.
 * setSolidColor replaces the fill later and requests a redraw.
 */
package com.common.core.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.core.R;

/**
 * 通过自定ImageView形状
 */
public class ShapeImageView extends ImageView {

    /**
     * 渐变
     */
    private GradientDrawable mDrawable = new GradientDrawable();

    /**
     * Created from code, no attributes are read, so the drawable keeps its default shape with no
     * fill or stroke until setSolidColor is called.
     */
    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.shape, defStyle, 0);
        // An unset or unknown shape value goes to setShape, which forwards only the four
        // GradientDrawable constants; the default 0 is RECTANGLE.
        setShape(typeArray.getInt(R.styleable.shape_shape, 0));

        // Each corner falls back to this shared radius, so a layout can give one value for all
        // four corners or override single ones; with neither set, every corner gets -1.
        float radius = typeArray.getFloat(R.styleable.shape_corners_radius, -1);
        float bottomLeftRadius = typeArray.getFloat(R.styleable.shape_corners_bottomLeftRadius, radius);
        float bottomRightRadius = typeArray.getFloat(R.styleable.shape_corners_bottomRightRadius, radius);
        float topLeftRadius = typeArray.getFloat(R.styleable.shape_corners_topLeftRadius, radius);
        float topRightRadius = typeArray.getFloat(R.styleable.shape_corners_topRightRadius, radius);

        // GradientDrawable takes x and y radius pairs clockwise from the top-left, so each corner
        // value appears twice: top-left, top-right, bottom-right, bottom-left.
        mDrawable.setCornerRadii(new float[] { topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius });

        //描边宽度
        int strokeWidth = (int) typeArray.getDimension(R.styleable.shape_stroke_width, 0);

        // From API 21 the ColorStateList overloads are used, so state-dependent fill and stroke
        // colors work; older versions get a single int color.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            ColorStateList solidColor = typeArray.getColorStateList(R.styleable.shape_solid_color);
            if (solidColor != null) {
                mDrawable.setColor(solidColor);
            }
            ColorStateList strokeColor = typeArray.getColorStateList(R.styleable.shape_stroke_color);
            if (strokeColor != null) {
                mDrawable.setStroke(strokeWidth, strokeColor);
            }
        } else {
            //声明区域填充色
            int solidColor = typeArray.getColor(R.styleable.shape_solid_color, -1);
            // Only a color actually given in the attributes is applied, opaque white included.
            if (typeArray.hasValue(R.styleable.shape_solid_color)) {
                mDrawable.setColor(solidColor);
            }
            //描边颜色
            int strokeColor = typeArray.getColor(R.styleable.shape_stroke_color, -1);
            if (typeArray.hasValue(R.styleable.shape_stroke_color)) {
                mDrawable.setStroke(strokeWidth, strokeColor);
            }
        }
        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        typeArray.recycle();
    }

    /**
     * Replaces any fill set from XML, including a ColorStateList, and redraws.
     */
    public void setSolidColor(int color) {
        mDrawable.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds follow the view's size so the shape covers the whole view; until the first
        // size change the bounds are empty and nothing is painted.
        mDrawable.setBounds(0, 0, w, h);
    }

    private void setShape(int shape) {
        // Any other value is ignored, and the drawable keeps its current shape.
        if (shape == GradientDrawable.RECTANGLE || shape == GradientDrawable.OVAL || shape == GradientDrawable.LINE || shape == GradientDrawable.RING) {
            mDrawable.setShape(shape);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before the image, so the shape lies under it.
        mDrawable.draw(canvas);
        super.onDraw(canvas);
    }
}
