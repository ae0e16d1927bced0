/*
 * Handles the two buttons of the logout confirmation dialog that RightMenuFragment shows.
 * Confirming clears subscription data, logs out the stored platform type and resets the fragment's
 * avatar, name and loggedIn flag to the signed-out state. Cancelling only dismisses the dialog.
 */
package com.eldero.android.product.application.control.leftmenu;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class LogoutDialogCallback extends MaterialDialog.ButtonCallback {

	final RightMenuFragment owner;

	LogoutDialogCallback(RightMenuFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onPositive(MaterialDialog dialog) {
		dialog.dismiss();
		SubscribeModel model = new SubscribeModel(owner.getActivity(),
				null);
		model.clearSubscribeData();
		owner.userModel.logoutPlatform(owner.userInfo.getType());
		owner.avatarView.setImageResource(R.drawable.product_right_user_avatar);
		owner.nameView.setText("立即登录");
		// Clearing the flag makes the next avatar tap open a login screen instead of this dialog.
		owner.loggedIn = false;
	}
	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
	}
}
