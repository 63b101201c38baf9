/*
 * Stand-in for the Matisse picker's refusal message (not served).
 */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
