/*
 * Holds the style code, -1, that makes the footers use the platform progress spinner instead of an
 * indicator view.
 */
package com.common.core.widget.xrecyclerview;

/**
 * 加载动画样式
 */
public class ProgressStyle {

    public final static int SysProgress = -1;
}
