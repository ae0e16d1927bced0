/*
 * Shows the about screen: the back row acts like the back key, and the update row opens a progress
 * dialog and passes it to the update checker with the tag "about".
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.base.update.UpdateChecker;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于我们
 */
@ContentView(R.layout.product_aboutus)
public class AboutUs extends BaseActivity {

    /**
     * 返回
     */
    @OnClick(R.id.back_rl)
    public void backClick(View view) {
        AboutUs.this.onBackPressed();
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.aboutus_update_rl)
    public void checkClick(View v) {
        // The dialog cannot be cancelled by the user, and it is handed to the checker along with
        // this activity.
        MaterialDialog myDialog = new MaterialDialog.Builder(AboutUs.this).theme(Theme.LIGHT).content(R.string.please_wait).progress(true, 0).cancelable(false).show();
        UpdateChecker.getInstance().check("about", AboutUs.this, myDialog);
    }
}
