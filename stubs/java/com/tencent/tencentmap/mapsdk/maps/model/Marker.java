// Stand-in for the Tencent Map SDK's Marker: a point on the map with its image, tag, info window and animation.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.animation.ValueAnimator;

public class Marker {
    /** The map holding the marker: told when the marker goes or its info window opens or closes. */
    public interface Host {
        void onMarkerRemoved(Marker marker);

        /** Returns false when the map has no info window to show for the marker. */
        boolean onShowInfoWindow(Marker marker);

        void onHideInfoWindow(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Object tag;
    private float rotation;
    private float alpha = 1f;
    private float zIndex;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;

    /**
     * Only position, icon, title and rotation are taken from the options; the anchor, flat and
     * draggable options never reach the marker in this stub, unlike the SDK's marker, which uses
     * them.
     */
    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        title = options.title;
        rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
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

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        if (!removed && infoWindowEnable && host.onShowInfoWindow(this)) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            host.onHideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            hideInfoWindow();
            removed = true;
            host.onMarkerRemoved(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the set animation on the main thread: a translate moves the marker to its target. */
    public void startAnimation() {
        // Any animation other than a translate is ignored in this stub, and the moving position is
        // only stored, with nothing redrawn.
        if (!(animation instanceof TranslateAnimation) || position == null) {
            return;
        }
        final LatLng from = position;
        final LatLng to = ((TranslateAnimation) animation).target;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.duration);
        animator.setInterpolator(animation.interpolator);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            position = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f);
        });
        animator.start();
    }
}
