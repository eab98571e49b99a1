/*
 * Shows a banner carousel with a title, a subtitle and the current date. finishCreateView first
 * fills tv_date. loadBanners then builds the banners list and copies the first entry's text into
 * the text views. initBanner hands that same list to the banner view and keeps the text in step as
 * pages change. The adapter and the page listener both read the shared list, so it must be filled
 * before initBanner runs, and every position the listener reports is used as an index into it.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.FragmentC7Banner;

import app.module.core.shared.ui.banner.BannerAdapter;
import app.helper.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class FragmentC7 extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.banner)
    public Banner banner;

    /**
     * Owned by this fragment; the banner view and the page listener both read it by index, so
     * reordering it changes which text goes with which image.
     */
    public List<FragmentC7Banner> banners = new ArrayList<>();
    public BannerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_c7;
    }

    /**
     * Appends to banners without checking for duplicates; loadBanners empties the list first.
     */
    public final void addBanner(int resId, String title, String content) {
        FragmentC7Banner fragmentC7Banner = new FragmentC7Banner();
        fragmentC7Banner.setSrc(resId);
        fragmentC7Banner.setTitle(title);
        fragmentC7Banner.setContent(content);
        banners.add(fragmentC7Banner);
    }

    public final void loadBanners() {
        // The fragment can outlive its view, so a new view starts from an empty list.
        banners.clear();
        addBanner(R.drawable.bg_banner_test_red, "主标题1", "副标题1");
        addBanner(R.drawable.bg_banner_test_white, "主标题2", "副标题2");
        addBanner(R.drawable.bg_banner_test_black, "主标题3", "副标题3");

        // Guards the get(0) calls below; with the three entries added just above, the check
        // passes.
        if (banners.size() > 0) {
            tv_title.setText(banners.get(0).getTitle());
            tv_content.setText(banners.get(0).getContent());
        }
    }

    public final void updateDate() {
        // A new formatter is built on each call, and the date is read only once, so the shown text
        // does not change while the view stays on screen.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String dateTime = dateFormat.format(new Date()); //本地系统时间转String

        tv_date.setText(dateTime);
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Order matters: loadBanners must fill the list before initBanner gives it to the banner
        // view and its adapter.
        updateDate();
        loadBanners();
        initBanner();
    }

    public final void initBanner() {
        bannerAdapter = new BannerAdapter();
        banner.a(banners, bannerAdapter);
        banner.a(0);
        // Passes the index of the last entry, which is 2 for the three banners loaded.
        banner.b(banners.size() - 1);
        banner.g();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener can fire after the view bindings have been cleared; a null tv_title
                // means the views are gone, so nothing is written.
                if (tv_title == null) return;
                tv_title.setText(banners.get(position).getTitle());
                tv_content.setText(banners.get(position).getContent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The toast appends the clicked position; requireContext throws if the fragment is no
        // longer attached when the click arrives.
        bannerAdapter.setOnBannerClickListener(position -> CommonUtil.showToast(requireContext(), "点击banner" + position));
    }
}
