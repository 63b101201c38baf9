/*
 * Mutable integer x and y pair; both start at 0.
 */
package com.obrora.commonbase.math;

public class IntPoint {
    public int x;
    public int y;
}
