/*
 * A success flag plus an untyped payload; callers cast data, for example to String for a path.
 */
package com.obrora.modbase;

public class ComExeResult {
    public boolean isSuccess;
    public Object data;

    public ComExeResult(boolean isSuccess, Object data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
