/*
 * Stand-in for a Matisse picker item (not served): a media file by its content uri.
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public abstract class Item {
    public abstract Uri getContentUri();
}
