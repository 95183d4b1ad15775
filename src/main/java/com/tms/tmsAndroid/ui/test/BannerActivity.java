/*
 * A demo screen with two carousels: an image banner whose adapter and indicator changeStyle swaps,
 * and a text banner that scrolls vertically. Both start autoplay in onStart and stop it in onStop,
 * so they move only while the screen is visible. Tapping an image shows a toast with its position,
 * and the page-change callbacks are registered but left empty.
 */
package com.tms.tmsAndroid.ui.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.banner.adapter.ImageAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.ImageNetAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.ImageTitleAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.ImageTitleNumAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.MultipleTypesAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.TopLineAdapter;
import com.tms.tmsAndroid.ui.common.demo.DemoUtil;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

public class BannerActivity extends BaseActivity implements OnBannerListener, OnPageChangeListener {

    private SwipeRefreshLayout swipeRefresh;
    private Banner imageBanner, topLineBanner;

    /**
     * Picks a style from the clicked view's id; ids not listed change nothing. Each case puts a
     * new adapter on the same banner and sets a fresh indicator or removes it. Only the
     * network-image style turns off swipe-to-refresh.
     */
    public void changeStyle(View view) {
        switch (view.getId()) {
            case R.id.style_image:
                swipeRefresh.setEnabled(true);
                imageBanner.setAdapter(new ImageAdapter(DemoUtil.getImageData()));
                imageBanner.setIndicator(new CircleIndicator(this));
                imageBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                break;
            case R.id.style_net_image:
                swipeRefresh.setEnabled(false);
                imageBanner.setAdapter(new ImageNetAdapter(DemoUtil.getNetImageData()));
                imageBanner.setIndicator(new CircleIndicator(this));
                break;
            case R.id.style_image_title:
                swipeRefresh.setEnabled(true);
                imageBanner.setAdapter(new ImageTitleAdapter(DemoUtil.getImageData()));
                imageBanner.setIndicator(new CircleIndicator(this));
                imageBanner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
                // Zero for the first two sides, then the library's INDICATOR_MARGIN and 12 dp
                // converted to pixels for the last two.
                imageBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, com.youth.banner.config.BannerConfig.INDICATOR_MARGIN,
                        BannerUtils.dp2px(12.0F)));
                break;
            case R.id.style_image_title_num:
                swipeRefresh.setEnabled(true);
                imageBanner.setAdapter(new ImageTitleNumAdapter(DemoUtil.getImageData()));
                // This style shows no indicator at all.
                imageBanner.removeIndicator();
                break;
            case R.id.style_multiple:
                swipeRefresh.setEnabled(true);
                imageBanner.setAdapter(new MultipleTypesAdapter(DemoUtil.getImageData()));
                imageBanner.setIndicator(new CircleIndicator(this));
                imageBanner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
                imageBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, com.youth.banner.config.BannerConfig.INDICATOR_MARGIN,
                        BannerUtils.dp2px(12.0F)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        imageBanner = findViewById(R.id.banner);
        topLineBanner = findViewById(R.id.banner2);

        // Starts with the local image adapter and a circle indicator, like style_image but without
        // setting gravity or the swipe flag.
        imageBanner.setAdapter(new ImageAdapter(DemoUtil.getImageData()));
        imageBanner.setIndicator(new CircleIndicator(this));
        // Registers this activity for page changes and clicks, though only clicks do anything.
        imageBanner.addOnPageChangeListener(this);
        imageBanner.setOnBannerListener(this);

        topLineBanner.setAdapter(new TopLineAdapter(DemoUtil.getTopLineData()));
        topLineBanner.setOrientation(Banner.VERTICAL);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Position is the page index reported by the banner; the data argument is not used.
        Toast.makeText(this, "点击" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        imageBanner.start();//开始轮播
        topLineBanner.start();//开始轮播
    }

    @Override
    protected void onStop() {
        // Stopping here keeps both carousels from advancing while the screen is hidden.
        super.onStop();
        imageBanner.stop();//停止轮播
        topLineBanner.stop();//停止轮播
    }

    public void a(int position) {
    }

}
