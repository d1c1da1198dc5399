/*
 * Adds space around RecyclerView items by setting offsets chosen from a bit flag, with separate
 * bits for the first item, the last item and the items in between. The space is given in dp and
 * converted to pixels once in the constructor.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 在decoration里设置Item的间隔
 * 考虑到了Header和Footer
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    /**
     * Bits: 0x1 top and 0x100000 left of the first item, 0x10 bottom and 0x10000 right of the
     * last, 0x100 top and 0x1000 left of every later item including the last. The default 0x110
     * gives middle and last items top space and the last item bottom space, and the first item
     * none.
     */
    private int mDecorationFlag = 	(0x100 | 0x10); // 默认中间项顶部间距、尾项底部间距

    /**
     * @param context
     * @param space 间距(dp)
     */
    public SpaceItemDecoration(Context context, int space) {
        this.mSpace = dipToPx(context, space);
    }

    /**
     * @param context
     * @param space 间距(dp)
     */
    public SpaceItemDecoration(Context context, int space, int flag) {
        this.mSpace = dipToPx(context, space);
        this.mDecorationFlag = flag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // With a single item only this branch runs, so the last-item bits have no effect; in each
        // pair the top bit wins over the left bit.
        if(childAdapterPosition == 0){
            if((mDecorationFlag & 0x1)
                    == 0x1) { // 顶部间距
                outRect.top = mSpace;
            } else if((mDecorationFlag & 0x100000)
                    == 0x100000) { // 左边间距
                outRect.left = mSpace;
            }
        } else if(childAdapterPosition == state.getItemCount() - 1){
            if((mDecorationFlag & 0x10)
                    == 0x10) { // 底部间距
                outRect.bottom = mSpace;
            } else if((mDecorationFlag & 0x10000)
                    == 0x10000) { // 右边间距
                outRect.right = mSpace;
            }

            // The last item also gets the between-items spacing, which separates it from the item
            // before.
            if((mDecorationFlag & 0x100)
                    == 0x100) { // 顶部间距
                outRect.top = mSpace;
            } else if((mDecorationFlag & 0x1000)
                    == 0x1000) { // 左边间距
                outRect.left = mSpace;
            }
        } else{
            if((mDecorationFlag & 0x100)
                    == 0x100) { // 顶部间距
                outRect.top = mSpace;
            } else if((mDecorationFlag & 0x1000)
                    == 0x1000) { // 左边间距
                outRect.left = mSpace;
            }
        }
    }

    /**  * dip转换px  */
    public int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example 10 dp at density 1.5 gives 15 + 0.5 = 15.5,
        // truncated to 15.
        return (int) (dip * scale + 0.5f);
    }
}
