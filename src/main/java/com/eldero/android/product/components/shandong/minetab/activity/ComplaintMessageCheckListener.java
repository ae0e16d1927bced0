/*
 * Does for SMS what the email toggle does: it writes ComplaintActivity's smsNotice flag and
 * recolours messageToggle, white when on and list_time_color when off.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.FormValidator;

class ComplaintMessageCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ComplaintActivity activity;

    ComplaintMessageCheckListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking sets smsNotice to "1", turns messageToggle white and checks the mobile field.
        // Unchecking only resets the flag and the colour; no check runs.
        if (isChecked) {
            activity.smsNotice = "1";
            activity.messageToggle.setTextColor(Color.WHITE);
            // Here the colour changes before FormValidator.checkPhoneField runs, the reverse of
            // the email listener; in both listeners the flag is written first.
            FormValidator.checkPhoneField(activity, activity.mobileEdit);
        } else {
            activity.smsNotice = "0";
            activity.messageToggle.setTextColor(activity.getResources().getColor(R.color.list_time_color));
        }
    }
}
