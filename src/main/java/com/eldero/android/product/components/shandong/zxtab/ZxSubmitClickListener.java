/*
 * Reads every field of ZxTabFragment's consult form as text and validates it with FormValidator
 * and TextUtils. It then either shows one toast, or opens a progress dialog and calls
 * presenter.submitConsult. The form views, the selected itemCode and deptCode, the dialog and the
 * presenter all live on the owning fragment. The checks after the email step appear twice with the
 * same messages: one copy for a filled email that must pass its format check, one for an empty
 * email.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.text.TextUtils;
import android.view.View;

import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.shandong.FormValidator;

/**
 * Checks the consult form in a fixed order and toasts only the first failing field. Submission
 * happens only when every check passes.
 */
class ZxSubmitClickListener implements View.OnClickListener {
    final ZxTabFragment owner;

    ZxSubmitClickListener(ZxTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Values are taken untrimmed, so a name of only spaces passes the empty check.
        String name = owner.nameEdit.getText().toString();
        String email = owner.emailEdit.getText().toString();
        String mobile = owner.mobileEdit.getText().toString();
        String orgName = owner.deptView.getText().toString();
        String itemName = owner.itemNameView.getText().toString();
        String title = owner.titleEdit.getText().toString();
        String content = owner.contentEdit.getText().toString();
        LogUtil.d("itemcode->" + owner.itemCode);
        // The order is name, mobile present, mobile format, then the optional email, department,
        // item, title and content. An empty email skips its format check.
        if (TextUtils.isEmpty(name)) {
            // Each failure shows exactly one toast and submits nothing, because the checks form a
            // single if/else chain.
            ToastHelper.getInstance().show("用户姓名不能为空！",owner.getActivity());
        }else if (TextUtils.isEmpty(mobile)){
            ToastHelper.getInstance().show("手机号码不能为空！",owner.getActivity());
        }else if (!FormValidator.isValidPhone(mobile)) {
            ToastHelper.getInstance().show("手机号码格式不正确！",owner.getActivity());
        } else if (!TextUtils.isEmpty(email)) {
            if (!FormValidator.isValidEmail(owner.getActivity(), email)) {
                ToastHelper.getInstance().show("邮箱格式不正确！",owner.getActivity());
            } else if(TextUtils.isEmpty(orgName)){
                ToastHelper.getInstance().show("请选择咨询部门！",owner.getActivity());
            } else if (TextUtils.isEmpty(itemName)) {
                ToastHelper.getInstance().show("请填写事项名称！",owner.getActivity());
            } else if (TextUtils.isEmpty(title)) {
                ToastHelper.getInstance().show("请输入咨询标题！",owner.getActivity());
            } else if (TextUtils.isEmpty(content)) {
                ToastHelper.getInstance().show("请输入咨询内容！",owner.getActivity());
            }else if(content.length()<20){
                ToastHelper.getInstance().show("咨询内容不能少于20个字！",owner.getActivity());
            } else {
                // The dialog is stored on the owner so it stays reachable after onClick returns.
                // Because it is non-cancelable, the back key cannot close it.
                owner.submitDialog = new MaterialDialog.Builder(owner.getActivity())
                        .theme(DialogTheme.LIGHT)
                        .content("正在提交，请稍后...")
                        .progress(true, 0)
                        .cancelable(false)
                        .show();
                // Email is sent even when empty. itemCode and deptCode come from earlier
                // selections, not from the text fields.
                owner.presenter.submitConsult(owner.userInfo.getLoginName(), owner.itemCode, owner.deptCode, name, email
                        , mobile, title, content, owner.userInfo.getType(),itemName);
            }
        }else if(TextUtils.isEmpty(orgName)){
            // In the empty-email branch, the department is the first check after the phone passes.
            ToastHelper.getInstance().show("请选择咨询部门！",owner.getActivity());
        }else if (TextUtils.isEmpty(itemName)) {
            ToastHelper.getInstance().show("请填写事项名称！",owner.getActivity());
        } else if (TextUtils.isEmpty(title)) {
            ToastHelper.getInstance().show("请输入咨询标题！",owner.getActivity());
        } else if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().show("请输入咨询内容！",owner.getActivity());
        } else if(content.length()<20){
            ToastHelper.getInstance().show("咨询内容不能少于20个字！",owner.getActivity());
        } else {
            // This branch is reached only with an empty email field, so submitConsult receives an
            // empty string for email.
            owner.submitDialog = new MaterialDialog.Builder(owner.getActivity())
                    .theme(DialogTheme.LIGHT)
                    .content("正在提交，请稍后...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            owner.presenter.submitConsult(owner.userInfo.getLoginName(), owner.itemCode, owner.deptCode, name, email
                    , mobile, title, content, owner.userInfo.getType(),itemName);
        }
    }
}
