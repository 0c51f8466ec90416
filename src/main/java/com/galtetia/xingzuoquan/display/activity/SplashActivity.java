package com.galtetia.xingzuoquan.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.widget.BannerAdView;

/**
 * 启动页：显示闪屏广告，广告结束或失败后进入主页面。
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ad callbacks finish this screen and open the main screen.
        BannerAdView.splash(this, findViewById(R.id.container));
    }
}
