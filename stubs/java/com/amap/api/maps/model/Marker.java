// Stand-in for the AMap SDK's Marker: a point on the map, optionally pinned to a screen pixel, that can
// be animated.
package com.amap.api.maps.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private LatLng position;
    /** Set when the marker is pinned to a screen pixel: it then stays there as the camera moves. */
    private Point pixel;
    private BitmapDescriptor icon;
    private String title;
    private float rotation;
    private float zIndex;
    private boolean visible;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Degrees, turning the image counterclockwise. */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The map draws no window here; the marker only keeps that it is open. */
    public void showInfoWindow() {
        infoWindowShown = !removed && visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the set animation on the main thread: a translate moves the marker to its target. */
    public void startAnimation() {
        if (!(animation instanceof TranslateAnimation)) {
            return;
        }
        final LatLng from = getPosition();
        final LatLng to = ((TranslateAnimation) animation).target;
        final Point pinned = pixel;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.duration);
        animator.setInterpolator(animation.interpolator);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            position = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f);
            pixel = null;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (pinned != null) {
                    pixel = pinned;
                }
            }
        });
        animator.start();
    }
}
