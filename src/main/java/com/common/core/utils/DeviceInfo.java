/*
 * Static helpers read platform services and Build fields directly to answer device questions, and
 * no state is kept between calls. Screen sizes are delegated to ScreenUtils. The IP and MAC
 * lookups share one interface scan that picks the first non-loopback four-byte address, and the
 * MAC lookup then asks which interface owns that address. Keyboard calls need the caller's
 * activity or view. Identifier, address and version lookups turn missing values or caught failures
 * into "" instead of throwing.
 */
package com.common.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备信息: screen, keyboard, network addresses and phone identifiers.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideKeyBord(Activity activity) {
        // With nothing focused, the decor view still supplies a window token for this window,
        // which hideSoftInputFromWindow needs.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 adds no extra conditions, so the keyboard is hidden however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBord(View view) {
        // Focus comes first because the input method shows only for the view that holds focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Height of the bar below the content: the real display height minus the usable height.
     */
    public static int getBottomStatusHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics counts the whole display, including system decorations.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        // getMetrics leaves out areas such as the navigation bar, so a real height of 2340 and a
        // usable height of 2210 give 130; with no such bar the result is 0.
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }

    /**
     * First non-loopback IPv4 address of the device, "" when there is none.
     */
    public static String getIp(Context context) {
        InetAddress address = getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * MAC address (aa:bb:...) of the interface that holds the local IP, "" when unknown.
     */
    public static String getLocalMacAddressFromIp(Context context) {
        try {
            InetAddress address = getLocalInetAddress();
            if (address == null) {
                return "";
            }
            // A null interface, where no interface holds the address, is handled on the next line.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
            // getHardwareAddress can be null when the interface has no hardware address or it
            // cannot be read.
            byte[] mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 0xff stops sign extension, so the byte -86 prints as "aa" and not
                // "ffffffaa".
                sb.append(String.format("%02x", mac[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            CmLog.printStackTrace(e);
            return "";
        }
    }

    private static InetAddress getLocalInetAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null, and the loop guard then skips straight to
            // null.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Four address bytes means IPv4, so 16-byte IPv6 addresses are skipped;
                    // interfaces are visited in enumeration order and the first match wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            CmLog.printStackTrace(e);
        }
        return null;
    }

    /**
     * Device id from the phone service; "" when the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, which is mapped to "" below.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // A missing permission surfaces here as an exception and is reported as "".
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId can be null, for example with no SIM, and becomes "".
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stable id of this device and app signing key (Settings.Secure.ANDROID_ID).
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * versionName of the app, "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CmLog.printStackTrace(e);
            return "";
        }
    }

    /**
     * Maker and model, e.g. "Xiaomi MI 8".
     */
    public static String getMobilePhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * The brand (Build.BRAND), sent as the terminal brand.
     */
    public static String getMobileBoard() {
        return Build.BRAND;
    }
}
