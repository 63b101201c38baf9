/*
 * Receives the activity the user picked in AppChooserDialog.
 */
package com.obrora.commonbase.share;

import android.content.pm.ResolveInfo;

public interface IAppSelectListener {
    void onAppSelected(ResolveInfo resolveInfo);
}
