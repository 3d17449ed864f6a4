/*
 * Reports whether the device screen has a notch, choosing a check by Build.MANUFACTURER compared
 * case-insensitively. Huawei and vivo devices are probed by reflection on vendor classes loaded
 * through the context's class loader, and OPPO by a package-manager system feature. Xiaomi is
 * judged by manufacturer name alone, and any other maker gives false.
 */
package com.privozo.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class NotchUtil {//判断使用异形屏
    public static final int VIVO_NOTCH = 0x00000020;

    public static boolean hasNotchInHuawei(Context context) {//华为
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // On devices without this class, loading or invoking throws; the exception is printed
            // and false is returned.
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True for every Xiaomi device, whatever the shape of its screen.
     */
    public static boolean hasNotchInXiaomi() {//小米
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchInVivo(Context context) {//vivo
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The method is static, so the receiver argument is ignored, and VIVO_NOTCH is boxed
            // and passed as its int parameter. Any reflection failure leaves ret false.
            ret = (Boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasNotch(Context context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
            return hasNotchInHuawei(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            return hasNotchInXiaomi();
        } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            return hasNotchInOppo(context);
        }else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")) {
            return hasNotchInVivo(context);
        } else {
            return false;
        }
    }
}
