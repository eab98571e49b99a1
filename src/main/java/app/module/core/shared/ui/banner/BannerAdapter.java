/*
 * Builds each banner page as a full-bleed ImageView from the item's image resource and reports
 * taps by page index through an optional listener.
 */
package app.module.core.shared.ui.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;
import com.vr9.cv62.tvl.bean.FragmentC7Banner;

/**
 * 轮播图每一页：一张铺满的图片，点击回调页码。
 */
public class BannerAdapter implements BannerViewHolder<FragmentC7Banner> {

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    public OnBannerClickListener listener;

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, FragmentC7Banner data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(data.getSrc());
        // position is fixed when the page is created, but listener is read at tap time, so a
        // listener set after the pages exist still receives clicks.
        imageView.setOnClickListener(v -> {
            if (listener != null) listener.onBannerClick(position);
        });
        return imageView;
    }
}
