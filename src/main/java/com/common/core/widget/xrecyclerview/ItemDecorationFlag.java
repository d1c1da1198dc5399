package com.common.core.widget.xrecyclerview;

/**
 * Each flag is a separate bit, so flags can be combined with |.
 */
public interface ItemDecorationFlag {
    int FLAG_TOP_FIRST = 1;   //从上往下绘制, 起始位置绘制
    int FLAG_BOTTOM_LAST = 1 << 4; //从上往下绘制 末尾位置绘制
    int FLAG_MIDDLE_VERTICAL = 1 << 8;  //从上往下绘制，中间绘制

    int FLAG_LEFT_FIRST = 1 << 20;   //从左往右绘制, 起始位置绘制
    int FLAG_RIGHT_LAST = 1 << 16; //从左往右绘制 末尾位置绘制
    int FLAG_MIDDLE_HORIZONTAL = 1 << 12;  //从左往右绘制，中间绘制
}
