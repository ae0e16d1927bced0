/*
 * Shows a static screen with a titled top bar and a version-check button. onCreate inflates the
 * layout, then initViews finds the bar views and the button and attaches AboutUsBackListener and
 * AboutUsCheckListener, each built with this activity. loadData runs after initViews but its body
 * is empty, so the screen requests nothing.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    private Button checkVersionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_aboutus);

        initViews();
        loadData();
    }

    private void loadData() {
    }

    /**
     * Each view lookup must succeed, because the arrow, layout, title and button are used right
     * away.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.top_title_txt);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);

        checkVersionButton = (Button) findViewById(R.id.checkvison);

        // The arrow is only made visible, while the click listener sits on the whole surrounding
        // layout, so a tap anywhere in it reaches AboutUsBackListener.
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new AboutUsBackListener(this));

        titleView.setText("关于我们");
        checkVersionButton.setOnClickListener(new AboutUsCheckListener(this));
    }
}
