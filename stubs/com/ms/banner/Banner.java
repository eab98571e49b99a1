// Working replacement for the paging banner library's Banner (com.ms.banner), under the names the app calls:
// a FrameLayout around an androidx ViewPager whose pages come from a BannerViewHolder, with looping auto-paging.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.List;

public class Banner extends FrameLayout {

    public ViewPager viewPager;
    public int first;
    public int last;
    public boolean autoPlay;

    public Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int current = viewPager.getCurrentItem();
            if (current >= last) {
                viewPager.setCurrentItem(first, false);
            } else {
                viewPager.setCurrentItem(current + 1, true);
            }
            postDelayed(this, 3000);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 设置页面数据和每页视图的创建者 */
    public <T> void a(List<T> data, BannerViewHolder<T> creator) {
        last = data.size() - 1;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = creator.createView(container.getContext(), position, data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** 首页：从这一页开始显示，轮播到末页后回到这一页 */
    public void a(int firstPage) {
        first = firstPage;
        viewPager.setCurrentItem(firstPage, false);
    }

    /** 末页：轮播到这一页后回到首页 */
    public void b(int lastPage) {
        last = lastPage;
    }

    /** 开始自动轮播，每 3 秒翻一页 */
    public void g() {
        autoPlay = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, 3000);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) g();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
