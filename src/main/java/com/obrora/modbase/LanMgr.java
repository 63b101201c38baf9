/*
 * Looks up a string resource without a Context; BaseApplication.onCreate must have run first.
 */
package com.obrora.modbase;

public class LanMgr {
    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
