/*
 * Builds a row of equal-width tabs from a list of titles, colours the selected one, and places an
 * underline as wide as the selected title's text beneath it. Style attributes are read once in the
 * constructor. setDataSource must run before selectedIndex or any click, because it inflates
 * navmenu_view and sets up tab_content, tab_line and arrayTitles, which slidingIndicator and
 * getTextWidth need. A click or selectedIndex animates the line over 300 ms and recolours every
 * title when the animation ends; only the click path then notifies OnTabPageClickListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;

import java.util.List;

public class NavMenuView extends LinearLayout {
    private List<String> arrayTitles = null;
    private Context context = null;
    private OnTabPageClickListener onTabPageClickListener;
    private LinearLayout tab_content;//选项卡内容
    private View tab_line;//滚动条
    private int lineColor;//滚动条颜色
    private float lineHeight;//滚动条高度
    private int selectColor;//选中时颜色
    private int unSelectColor;//未选中时颜色
    private int selectIndex = 0;//当前选中的index
    private float textSize;//字号
    private float textHeight;//选项卡高度
    /**
     * Width in px of each tab; init recomputes it from baseNavMenuWidth and the screen width on
     * every call.
     */
    private float navMenuWidth = 0;//选项卡宽度
    private float baseNavMenuWidth = 0;//属性设置的选项卡宽度

    public NavMenuView(Context context) {
        this(context, null);
    }

    public NavMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (null != attrs) {
            // indices into R.styleable.navMenuStyle
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.navMenuStyle, defStyleAttr, 0);
            unSelectColor = typedArray.getColor(R.styleable.navMenuStyle_unSelectColor, Color.GRAY);
            selectColor = typedArray.getColor(R.styleable.navMenuStyle_selectColor, Color.BLACK);
            lineColor = typedArray.getColor(R.styleable.navMenuStyle_lineColor, Color.BLACK);
            // lineHeight, textHeight and navMenuWidth are read as dp integers and converted to px.
            // textSize stays in sp because TextView.setTextSize and getTextWidth apply the scaling
            // themselves.
            lineHeight = ResourceUtils.dipToPx(context, typedArray.getInteger(R.styleable.navMenuStyle_navLineHeight, 1));
            textSize = typedArray.getInteger(R.styleable.navMenuStyle_textSize, 16);
            textHeight = ResourceUtils.dipToPx(context, typedArray.getInteger(R.styleable.navMenuStyle_textHeight, 40));
            navMenuWidth = ResourceUtils.dipToPx(context, typedArray.getInteger(R.styleable.navMenuStyle_navMenuWidth, 50));
            typedArray.recycle();
        } else {
            unSelectColor = Color.GRAY;
            selectColor = Color.BLACK;
            lineColor = Color.BLACK;
            lineHeight = ResourceUtils.dipToPx(context, 1);
            textSize = 16;
            textHeight = ResourceUtils.dipToPx(context, 40);
            navMenuWidth = ResourceUtils.dipToPx(context, 50);
        }
        // Kept so that each init starts from the configured width, not from a width that an
        // earlier call already stretched.
        baseNavMenuWidth = navMenuWidth;
    }

    public void setOnTabPageClickListener(OnTabPageClickListener onTabPageClickListener) {
        this.onTabPageClickListener = onTabPageClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置资源数据
     */
    public void setDataSource(List<String> arrTitles, final int index) {
        this.arrayTitles = arrTitles;
        this.selectIndex = index;
        init();
    }

    private void init() {
        // A null or empty list leaves the view exactly as it was.
        if (null == arrayTitles || arrayTitles.size() < 1) {
            return;
        }
        //计算选项卡的宽度
        WindowManager windowsManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowsManager.getDefaultDisplay().getSize(point);
        int displayWidth = point.x;
        navMenuWidth = baseNavMenuWidth;
        // Tabs are stretched only when their total configured width is smaller than the screen.
        // With a 1080 px display and 150 px tabs, 3 titles give 450 < 1080, so each tab becomes
        // 1080 / 3 = 360 (integer division). With 8 titles the total is 1200, so the tabs stay 150
        // and the row runs wider than the screen.
        if (navMenuWidth * arrayTitles.size() < displayWidth) {
            navMenuWidth = displayWidth / arrayTitles.size();
        }
        // Inflates only once; later calls reuse the layout and rebuild its children after
        // removeAllViews.
        if (null == tab_content) {
            LayoutInflater.from(context).inflate(R.layout.navmenu_view, this, true);
        }
        tab_content = (LinearLayout) findViewById(R.id.tab_content);
        tab_content.removeAllViews();
        tab_line = findViewById(R.id.tab_line);
        for (int i = 0; i < arrayTitles.size(); i++) {
            final int index = i;
            LinearLayout ll = new LinearLayout(context);
            TextView title = new TextView(context);
            if (selectIndex == i) {
                title.setTextColor(selectColor);
            } else {
                title.setTextColor(unSelectColor);
            }
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setText(arrayTitles.get(i));
            ll.setLayoutParams(new LayoutParams((int) navMenuWidth, (int) textHeight));
            ll.setGravity(Gravity.CENTER);
            ll.addView(title);
            ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    slidingIndicator(index);
                    if (null != onTabPageClickListener) {
                        onTabPageClickListener.onTabPageClick(index);
                    }
                }
            });
            tab_content.addView(ll);
        }
        // The line is as wide as the selected title's measured text, not as wide as the tab.
        int lineWidth = (int) getTextWidth(selectIndex);
        tab_line.setLayoutParams(new LayoutParams(lineWidth, (int) lineHeight));
        tab_line.setBackgroundColor(lineColor);
        // This equals navMenuWidth * selectIndex + (navMenuWidth - lineWidth) / 2, which centres
        // the line under its tab. For 360 px tabs, a 100 px line and index 1: 720 - 100 - 130 =
        // 490.
        float marginLeft = navMenuWidth * (selectIndex + 1) - lineWidth - (navMenuWidth - lineWidth) / 2;
        tab_line.setX(marginLeft);
    }

    /**
     * 选项卡选中
     */
    public void selectedIndex(int index) {
        slidingIndicator(index);
    }

    /**
     * 选中后滑动下方线条
     */
    private void slidingIndicator(final int index) {
        int lineWidth = (int) getTextWidth(index);
        // The new width is applied at once; only the position is animated.
        tab_line.setLayoutParams(new LayoutParams(lineWidth, (int) lineHeight));
        float endMarginLeft = navMenuWidth * (index + 1) - lineWidth - (navMenuWidth - lineWidth) / 2;

        // Starts from the line's current x, so a second click during the animation starts from the
        // in-between position. Title colours change only in onAnimationEnd, so the old colours
        // remain for the 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tab_line, "translationX", tab_line.getX(), endMarginLeft);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                for (int i = 0; i < tab_content.getChildCount(); i++) {
                    // Relies on the structure init builds: each child of tab_content is a
                    // LinearLayout whose first child is the title TextView.
                    LinearLayout linearLayout = (LinearLayout) tab_content.getChildAt(i);
                    TextView tv = (TextView) linearLayout.getChildAt(0);
                    if (i == index) {
                        tv.setTextColor(selectColor);
                    } else {
                        tv.setTextColor(unSelectColor);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 获取字符宽度
     */
    private float getTextWidth(int index) {
        TextPaint textPaint = new TextPaint();
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Converts sp to px with scaledDensity so the measurement matches a TextView sized in
        // COMPLEX_UNIT_SP. For example, 16 sp at scaledDensity 3 is measured at 48 px.
        float fontSize = textSize * scaledDensity;
        textPaint.setTextSize(fontSize);
        String str = arrayTitles.get(index);
        return textPaint.measureText(str);
    }

    public interface OnTabPageClickListener {
        void onTabPageClick(int index);
    }
}
