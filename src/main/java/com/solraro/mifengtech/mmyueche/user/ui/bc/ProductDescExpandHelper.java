/*
 * Shows a product description in a TextView clipped to two lines, ending in "...  展开 " plus an
 * icon, and expands it to full text ending in "  收起 " plus an icon. setText shows the plain text,
 * then waits for one layout pass and builds the collapsed form only when the text needs more than
 * two lines. Taps go through NonScrollingLinkMovementMethod, which fires the span's onClick or
 * else finds this helper in the static registry and calls toggleExpand. Both paths flip isExpanded
 * and rebuild the text through updateDescription.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品描述展开/收起帮助类
 * 处理行数检测、布局测量、SpannableString构建、点击和移动处理
 */
public class ProductDescExpandHelper {
    /**
     * Every constructed helper stays registered here until release() is called, so the movement
     * method can map a tapped TextView back to its helper.
     */
    private static final List<ProductDescExpandHelper> sHelpers = new ArrayList<>();
    private final TextView textView;
    private final int expandIconRes;
    private final int collapseIconRes;
    private String content;
    private boolean isExpanded = false;
    /**
     * Kept so a later setText can detach a listener that has not fired yet.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public ProductDescExpandHelper(TextView textView, int expandIconRes, int collapseIconRes) {
        this.textView = textView;
        this.expandIconRes = expandIconRes;
        this.collapseIconRes = collapseIconRes;
        // The registry holds this helper, and with it the TextView, until release() removes it.
        sHelpers.add(this);
    }

    public void setText(String content) {
        this.content = content;
        // New content always starts collapsed, and any pending layout check from earlier content
        // is dropped first.
        this.isExpanded = false;
        removeLayoutListener();
        
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }

        textView.setText(content);

        // 监听布局，检测行数
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once per setText call; text that
                // fits in two lines or fewer stays plain and gets no toggle.
                removeLayoutListener();
                android.text.Layout layout = textView.getLayout();
                if (layout != null && layout.getLineCount() > 2) {
                    updateDescription();
                }
            }
        };
        textView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    private void removeLayoutListener() {
        if (mLayoutListener != null) {
            ViewTreeObserver vto = textView.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.removeOnGlobalLayoutListener(mLayoutListener);
            }
            // The field is cleared even when the observer is no longer alive, so the next call
            // does nothing.
            mLayoutListener = null;
        }
    }

    public void toggleExpand() {
        isExpanded = !isExpanded;
        updateDescription();
    }

    public void release() {
        sHelpers.remove(this);
    }

    private void updateDescription() {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 重置滚动位置，防止自动滚动
        textView.setScrollY(0);

        if (isExpanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
            // 展开状态：带收起箭头
            String arrow = "  收起 ";
            // For content of length 10 the result has length 15, "收起" sits at 12–13, and the
            // trailing space at 14 becomes the icon.
            SpannableString spannableString = new SpannableString(content + arrow);

            int arrowStart = content.length() + 2; // "  " 占2个字符
            int textStart = arrowStart;
            int textEnd = textStart + 2; // "收起" 2个字符
            int iconStart = textEnd;
            int iconEnd = iconStart + 1; // 图标占一个字符位置

            setExpandCollapseSpan(spannableString, textStart, textEnd, collapseIconRes, iconStart, iconEnd);

            textView.setText(spannableString);
        } else {
            // This is reached from the layout check, from toggleExpand, and from the span's
            // onClick.
            textView.setMaxLines(2); // 设置最大2行
            
            // 收起状态：在第二行末尾显示省略号"..."和展开箭头
            SpannableString spannableString = buildCollapsedDescription();
            textView.setText(spannableString);
        }

        textView.setMovementMethod(NonScrollingLinkMovementMethod.getInstance());
    }

    private SpannableString buildCollapsedDescription() {
        android.text.TextPaint paint = textView.getPaint();
        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        
        // With no measured width yet (the view is not laid out), the plain text is returned
        // without the suffix or any click span.
        if (availableWidth <= 0 || TextUtils.isEmpty(content)) {
            return new SpannableString(content);
        }
        
        // Lays the content out with the TextView's own paint, width and spacing, so the line
        // breaks match what the view would draw.
        android.text.StaticLayout staticLayout = android.text.StaticLayout.Builder.obtain(content, 0, content.length(), paint, availableWidth)
                .setAlignment(android.text.Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .build();
        
        // This reads line index 1, so the content is expected to span at least two lines at this
        // width; the setText path calls it only after the view laid out more than two.
        int secondLineStart = staticLayout.getLineStart(1);
        int secondLineEnd = staticLayout.getLineEnd(1);
        // A newline that ends the second line is dropped, so the suffix follows the visible text
        // and does not go onto a third line.
        if (secondLineEnd > secondLineStart && content.charAt(secondLineEnd - 1) == '\n') {
            secondLineEnd--;
        }
        String secondLineText = content.substring(secondLineStart, secondLineEnd);
        
        String suffix = "...  展开 ";
        float suffixWidth = paint.measureText(suffix) + DisplayUtil.dip2px(textView.getContext(), 4);
        float visibleWidth = availableWidth - suffixWidth;
        
        int visibleChars = secondLineText.length();
        // Characters are removed from the end of the second line until its width plus the suffix
        // width fits in one line; at 0 the suffix directly follows the first line.
        while (visibleChars > 0 && paint.measureText(secondLineText.substring(0, visibleChars)) > visibleWidth) {
            visibleChars--;
        }
        
        String finalPrefix = content.substring(0, secondLineStart + visibleChars);
        String collapseText = finalPrefix + suffix;
        SpannableString spannableString = new SpannableString(collapseText);
        
        // The suffix is 8 characters, so for a prefix of length N, "展开" sits at N+5 and N+6 and
        // the final space at N+7 becomes the icon.
        int arrowStart = finalPrefix.length() + 5; // "...  " 占5个字符
        int textStart = arrowStart;
        int textEnd = textStart + 2; // "展开" 2个字符
        int iconStart = textEnd;
        int iconEnd = iconStart + 1; // 图标占一个字符位置
        
        setExpandCollapseSpan(spannableString, textStart, textEnd, expandIconRes, iconStart, iconEnd);
        
        return spannableString;
    }

    private void setExpandCollapseSpan(SpannableString ss, int textStart, int textEnd, int iconRes, int iconStart, int iconEnd) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                isExpanded = !isExpanded;
                updateDescription();
            }

            @Override
            public void updateDrawState(android.text.TextPaint ds) {
                ds.setColor(Color.parseColor("#8C9299"));
                ds.setUnderlineText(false);
            }
        };

        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // The clickable range covers both the label and the icon character, so tapping either one
        // toggles.
        ss.setSpan(clickableSpan, textStart, iconEnd, flags);

        // 添加图标ImageSpan
        try {
            // If loading the resource fails, the exception is only printed, and the label stays
            // clickable without an icon.
            Drawable drawable = textView.getContext().getResources().getDrawable(iconRes).mutate();
            int iconSize = DisplayUtil.dip2px(textView.getContext(), 8);
            // The icon is drawn as an 8 dp square, converted with DisplayUtil.dip2px.
            drawable.setBounds(0, 0, iconSize, iconSize);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, iconStart, iconEnd, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is shared by every helper's TextView and is created on first use.
     */
    private static class NonScrollingLinkMovementMethod extends LinkMovementMethod {
        private static NonScrollingLinkMovementMethod sInstance;

        public static NonScrollingLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new NonScrollingLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, android.text.Spannable buffer, android.view.MotionEvent event) {
            // Only DOWN and UP are handled, and super is never called, so moves and other actions
            // return false and the text does not scroll.
            int action = event.getAction();
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to layout coordinates before
                // looking up the character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                android.text.Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                // DOWN on a span is consumed so that the matching UP reaches here; only UP runs
                // onClick.
                if (links.length != 0) {
                    if (action == android.view.MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    }
                    return true;
                } else if (action == android.view.MotionEvent.ACTION_UP) {
                    // 检查点击是否在自己的 TextView 上（通过遍历所有 helper）
                    for (ProductDescExpandHelper helper : sHelpers) {
                        if (helper.textView == widget) {
                            helper.toggleExpand();
                            return true;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
