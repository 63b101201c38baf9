/*
 * Stored record of a chosen share target: package, activity class and last pick time in
 * milliseconds.
 */
package com.obrora.commonbase.share;

public class ShareAppSelectRecordBean {
    public String pkgName;
    public String activityName;
    public long lastSelectdTime;
}
