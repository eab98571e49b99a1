/*
 * Shows a single drawable in iv_src, sized by a width:height ratio taken from the intent extras.
 * updateImageLayout sets that ratio on the ConstraintLayout params. For images more than five
 * times taller than wide on API levels below 26, it decodes the bitmap itself and shrinks it so
 * its height stays within the limit from getMaxImageHeight.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.helper.CommonUtil;

@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_src)
    public ImageView iv_src;

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        if (getIntent() != null) {
            int width = getIntent().getIntExtra("width", 0);
            int height = getIntent().getIntExtra("height", 0);
            int src = getIntent().getIntExtra("src", 0);
            updateImageLayout(width, height, src);
        }
    }

    // 重新布局iv_src的宽高比例
    public final void updateImageLayout(int width, int height, int src) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
        // dimensionRatio takes a "w:h" string, so width 1080 and height 20000 give "1080:20000";
        // it only takes effect when the params are set back on iv_src at the end.
        layoutParams.dimensionRatio = width + ":" + height;
        // This is integer division, so width must be non-zero; 100 by 650 gives 6 and takes the
        // bitmap path below API 26, while 100 by 599 gives 5 and does not.
        if (((height / width) > 5) && (Build.VERSION.SDK_INT < 26)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), src);
            Bitmap newBitmap = bitmap;
            int maxHeight = getMaxImageHeight();
            if (bitmap.getHeight() > maxHeight) {
                // Width shrinks in proportion to height, so a 1080 by 20000 bitmap with a 4096
                // limit becomes 1080 * 4096 / 20000 = 221 by 4096.
                newBitmap = CommonUtil.scaleBitmap(bitmap, bitmap.getWidth() * maxHeight / bitmap.getHeight(), maxHeight);
            }
            iv_src.setImageBitmap(newBitmap);
        } else {
            iv_src.setImageResource(src);
        }
        iv_src.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    // 获取图片的最大高度
    public final int getMaxImageHeight() {
        int maxHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxHeight = CommonUtil.queryMaxTextureSize();
        } else {
            maxHeight = CommonUtil.getMaxTextureSizeJellyBeanMR1();
        }
        // A result of 0 from either query is replaced with 4096 pixels.
        if (maxHeight == 0) {
            maxHeight = 4096;
        }
        return maxHeight;
    }
}
