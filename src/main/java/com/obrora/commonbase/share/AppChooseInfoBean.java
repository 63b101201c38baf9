/*
 * Pairs a resolved share target with the time it was last chosen, so genInfoBeanList can sort
 * targets by recency.
 */
package com.obrora.commonbase.share;

import android.content.pm.ResolveInfo;

public class AppChooseInfoBean {
    public ResolveInfo resolveInfo;
    public long lastSelectTime;

    public AppChooseInfoBean(ResolveInfo resolveInfo, long lastSelectTime) {
        this.resolveInfo = resolveInfo;
        this.lastSelectTime = lastSelectTime;
    }
}
