package com.obrora.commonbase;

public class NamedMgr {
    long lastTimeMills = 0;

    static class SingleHolder {
        public static NamedMgr instance = new NamedMgr();
    }

    public static NamedMgr getInstance() {
        return SingleHolder.instance;
    }

    /**
     * The current time in milliseconds, moved past the last value handed out, so two calls never
     * return the same number.
     */
    public synchronized long getCurTimeMillsWithNoDuplicate() {
        lastTimeMills = Math.max(System.currentTimeMillis(), lastTimeMills + 1);
        return lastTimeMills;
    }

    public String newJpgFileName() {
        return getCurTimeMillsWithNoDuplicate() + ".jpg";
    }

    public String newPngFileName() {
        return getCurTimeMillsWithNoDuplicate() + ".png";
    }

    public String newWebpFilename() {
        return getCurTimeMillsWithNoDuplicate() + ".webp";
    }
}
