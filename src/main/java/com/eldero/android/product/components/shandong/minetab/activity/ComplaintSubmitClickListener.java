/*
 * Validates the complaint form on a submit click and, once every check passes, shows a blocking
 * progress dialog and passes the entered fields to the activity's data loader. The loader also
 * gets the user's login name and type and the activity's item, department, project and notice
 * values. Checks run in a fixed order and stop at the first failure, which is reported by a toast.
 * When emailNotice is "1", the email field must also pass FormValidator.checkEmailField before
 * title and content are checked. Otherwise email is never checked.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.text.TextUtils;
import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.FormValidator;

class ComplaintSubmitClickListener implements android.view.View.OnClickListener {
    final ComplaintActivity activity;

    ComplaintSubmitClickListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All nine fields are read up front, whichever branch runs; an empty EditText gives an
        // empty string, not null, so the optional fields go to submitComplaint as "".
        String name = activity.nameEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();
        String mobile = activity.mobileEdit.getText().toString();
        String email = activity.emailEdit.getText().toString();
        String zipCode = activity.zipCodeEdit.getText().toString();
        String address = activity.addressEdit.getText().toString();
        String projectName = activity.projectNameEdit.getText().toString();
        String title = activity.titleEdit.getText().toString();
        String content = activity.contentEdit.getText().toString();
        // Only name and mobile are required, and only mobile is format-checked. Phone, email, zip
        // code, address and project name may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.getInstance().show("用户姓名不能为空！", activity);
        } else if (TextUtils.isEmpty(mobile)) {
            ToastHelper.getInstance().show("手机号码不能为空！", activity);
        } else if (!FormValidator.isValidPhone(mobile)) {
            ToastHelper.getInstance().show("手机号码格式不正确！", activity);
        } else if ("1".equals(activity.emailNotice)) {
            if (FormValidator.checkEmailField(activity, activity.emailEdit)) {
                if (TextUtils.isEmpty(title)) {
                    ToastHelper.getInstance().show("请输入投诉标题！", activity);
                } else if (TextUtils.isEmpty(content)) {
                    ToastHelper.getInstance().show("请输入投诉内容！", activity);
                } else if (content.length() < 20) {
                    ToastHelper.getInstance().show("投诉内容不能少于20个字！", activity);
                } else {
                    // cancelable(false) keeps the dialog up until code dismisses it. The reference
                    // is kept on the activity so that ComplaintSubmitHandler can close it when a
                    // result message arrives.
                    activity.loadingDialog = new MaterialDialog.Builder(activity)
                        .theme(DialogTheme.LIGHT)
                        .content("正在提交，请稍后...")
                        .progress(true, 0)
                        .cancelable(false)
                        .show();
                    // Arguments are positional and must match submitComplaint's parameter order
                    // exactly. Swapping two String arguments compiles but sends the wrong values.
                    activity.dataLoader.submitComplaint(activity.userEntity.getLoginName(), activity.userEntity.getType(), name, phone,
                        mobile, email, zipCode, address, projectName, title, content, activity.itemCode, activity.itemName,
                        activity.deptId, activity.projectId, activity.smsNotice, activity.emailNotice);
                }
            }
        } else if (TextUtils.isEmpty(title)) {
            ToastHelper.getInstance().show("请输入投诉标题！", activity);
        } else if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().show("请输入投诉内容！", activity);
        } else if (content.length() < 20) {
            ToastHelper.getInstance().show("投诉内容不能少于20个字！", activity);
        } else {
            // The same dialog and submission as in the email branch. The two copies must be
            // changed together, or the two paths will submit differently.
            activity.loadingDialog = new MaterialDialog.Builder(activity)
                .theme(DialogTheme.LIGHT)
                .content("正在提交，请稍后...")
                .progress(true, 0)
                .cancelable(false)
                .show();
            activity.dataLoader.submitComplaint(activity.userEntity.getLoginName(), activity.userEntity.getType(), name, phone,
                mobile, email, zipCode, address, projectName, title, content, activity.itemCode, activity.itemName,
                activity.deptId, activity.projectId, activity.smsNotice, activity.emailNotice);
        }
    }
}
