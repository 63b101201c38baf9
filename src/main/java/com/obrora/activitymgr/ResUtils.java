package com.obrora.activitymgr;

public class ResUtils {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T throwIfNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void throwIfNot(boolean b) {
        // No message is attached, so only the stack trace shows which check failed.
        if (!b) throw new IllegalStateException();
    }

}
