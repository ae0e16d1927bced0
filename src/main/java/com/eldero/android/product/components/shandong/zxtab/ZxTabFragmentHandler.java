/*
 * Applies replies from the user query and the consultation requests to ZxTabFragment, on the
 * thread that created the handler. Each message first stops the spinner and closes any open submit
 * or loading dialog. msg.what then picks the reply: user info or no login, submit success or
 * failure, and department list success or failure.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

class ZxTabFragmentHandler extends Handler{
	final ZxTabFragment fragment;

	ZxTabFragmentHandler(ZxTabFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Done for every message, so whichever request answered, its progress UI is cleared before
		// the case runs.
		fragment.progressWheel.stopSpinning();
		fragment.progressWheel.setVisibility(View.GONE);

        if (fragment.submitDialog != null && fragment.submitDialog.isShowing()) {
            fragment.submitDialog.dismiss();
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
		switch (msg.what) {
		case 13:
			//返回用户信息
			fragment.userInfo = (UserInfo)msg.obj;
			// A null user means not logged in, so the form and the reset button are hidden and the
			// login prompt is shown.
			if(fragment.userInfo == null) {
              	fragment.formScroll.setVisibility(View.GONE);
            	fragment.noLoginLayout.setVisibility(View.VISIBLE);
            	fragment.resetRow.setVisibility(View.GONE);
				return;
			}
          	fragment.formScroll.setVisibility(View.VISIBLE);
        	fragment.noLoginLayout.setVisibility(View.GONE);
        	// From an item detail the preset item and department cannot be picked again, so reset stays hidden.
        	fragment.resetRow.setVisibility(fragment.fromBmItem ? View.GONE : View.VISIBLE);

			// A known real name is filled in and locked against editing, while mobile and email
			// stay editable.
			if(!TextUtils.isEmpty(fragment.userInfo.getRealName())) {
                fragment.nameEdit.setText(fragment.userInfo.getRealName());
                fragment.nameEdit.setFocusable(false);
                fragment.nameEdit.setFocusableInTouchMode(false);
            }
            fragment.mobileEdit.setText(fragment.userInfo.getMobile());
            fragment.emailEdit.setText(fragment.userInfo.getEmail());

            // A preset organisation from an item detail becomes the department code and a locked
            // label.
            if (!TextUtils.isEmpty(fragment.orgName)) {
                fragment.deptCode = fragment.orgCode;
                fragment.deptView.setText(fragment.orgName);
                fragment.deptView.setFocusable(false);
                fragment.deptView.setFocusableInTouchMode(false);
            }

            if (!TextUtils.isEmpty(fragment.itemName)) {
                fragment.itemNameView.setText(fragment.itemName);
            }

			break;
      	// Handled like a null user: the login prompt replaces the form.
      	case 14:
          	fragment.formScroll.setVisibility(View.GONE);
        	fragment.noLoginLayout.setVisibility(View.VISIBLE);
			break;
		case 33:
            ToastHelper.getInstance().show((String) msg.obj, fragment.getActivity()); //提交成功
            //当从部门详情进入之后，提交成功后，界面关闭
            if (fragment.fromBmItem) {
                fragment.getActivity().finish();
            } else { //非部门详情入口，提交成功后，清空内容
                fragment.clearForm();
            }
            break;
        case 34:
           ToastHelper.getInstance().show("提交失败", fragment.getActivity());
            break;
        case 35: //获取部门列表成功
            // Both arrays are stored before showDeptDialog, which lists deptNames;
            // DeptSelectCallback later reads both at the same index.
            Bundle bundle = (Bundle) msg.obj;
            fragment.deptNames = bundle.getStringArray("shortnameArray");
            fragment.deptCodes = bundle.getStringArray("resourcecodeArray");
            fragment.showDeptDialog();
            break;
        case 36:
            ToastHelper.getInstance().show("获取部门列表失败!", fragment.getActivity());
            break;
		}
	}
}
