/*
 * Asks the server for the current app version from one process-wide instance and answers in the
 * activity passed to check. If the server's version is newer it offers the download in a dialog;
 * otherwise it shows a toast. Both reply paths first close the wait dialog. activity and
 * waitDialog are overwritten by every check, so replies always use the ones passed last.
 */
package com.eldero.android.product.components.base.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;

import org.json.JSONObject;

/**
 * 检查更新：向服务器询问当前版本，比本机新时提示下载，否则提示已是最新版本。
 */
public class UpdateChecker implements HttpCallback {

    /**
     * Created lazily in getInstance under the class lock, and kept for the life of the process.
     */
    private static UpdateChecker instance;

    private Activity activity;
    private MaterialDialog waitDialog;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /** tag 标明从哪里发起检查（如 "about"），dialog 为等待框，结果返回时关闭 */
    public void check(String tag, Activity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.waitDialog = dialog;
        HttpClient.request(ApiUrls.getInstance().getAppStatusUrl(), 0, this);
    }

    @Override
    public void onSuccess(Bundle data, int code) {
        dismiss();
        try {
            JSONObject root = new JSONObject(data.getString(AppPaths.RESULT_KEY));
            String version = root.optString("version");
            final String url = root.optString("downloadurl");
            // Greater than 0 only when the server's version is strictly newer; an equal or older
            // one, or a missing "version" (read as all zeros), takes the toast branch.
            if (compare(version, AppConfig.version) > 0) {
                new MaterialDialog.Builder(activity).theme(Theme.LIGHT).title("发现新版本 " + version)
                        .content(root.optString("content")).positiveText(R.string.sure).negativeText(R.string.cancle)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The positive button opens downloadurl with ACTION_VIEW, leaving
                                // the download to whichever app handles the link.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }).show();
            } else {
                ToastHelper.getInstance().show("当前已是最新版本", activity);
            }
        } catch (Exception e) {
            // A reply that is not JSON ends here; the wait dialog was already closed above.
            ToastHelper.getInstance().show(activity.getString(R.string.server_error), activity);
        }
    }

    @Override
    public void onFail(Bundle data, int code) {
        dismiss();
        boolean badNet = AppPaths.NET_ERROR.equals(data.getString(AppPaths.RESULT_KEY));
        ToastHelper.getInstance().show(activity.getString(badNet ? R.string.bad_net : R.string.server_error), activity);
    }

    private void dismiss() {
        // Does nothing when no dialog was given or it is already closed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /** 按点分的数字比较版本号，如 1.10 > 1.9 */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0, so "1.2" and "1.2.0" compare equal; for "2.0.1" against
            // "2.0" the parts go 2 = 2, 0 = 0, then 1 against 0 gives 1.
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // A part that is not a number, such as "3-beta", reads as 0, so "1.3-beta" compares
            // like "1.0".
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
