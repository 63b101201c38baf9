/*
 * Stand-in for the Matisse picker's options (not served). The system picker that forResult starts
 * takes the types and whether several may be picked; the filters, counting and image engine belong
 * to Matisse's own album screen, which this stand-in does not draw.
 */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.Set;

public final class SelectionBuilder {
    final Matisse matisse;
    final Set<MimeType> mimeTypes;
    int maxSelectable = 1;

    SelectionBuilder(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionBuilder showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionBuilder addFilter(Filter filter) {
        return this;
    }

    public SelectionBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionBuilder countable(boolean countable) {
        return this;
    }

    public SelectionBuilder imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            types[i++] = mimeType.mimeType;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.length == 1 ? types[0] : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.startForResult(intent, requestCode);
    }
}
