// Working replacement for the paging banner library's page creator (com.ms.banner): Banner asks it for the view of each page.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
