/*
 * Pairs two IntPoint values as a segment's start and end, both set by the constructor.
 */
package com.obrora.commonbase.math;

public class IntLine {
    public IntPoint startPoint = new IntPoint();
    public IntPoint endPoint ;
    public IntLine(IntPoint s,IntPoint e){
        startPoint = s;
        endPoint = e;
    }
}
