/*
 * Handles the email-notice toggle on ComplaintActivity: it writes the emailNotice flag as "1" or
 * "0" and recolours emailToggle, white when on and list_time_color when off.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.FormValidator;

class ComplaintEmailCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ComplaintActivity activity;

    ComplaintEmailCheckListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking sets emailNotice to "1" and checks emailEdit. On submit, this same flag decides
        // whether the email check must pass before sending.
        if (isChecked) {
            activity.emailNotice = "1";
            // The check runs at the moment of ticking, so the current text gets feedback before
            // submit; unticking runs no check.
            FormValidator.checkEmailField(activity, activity.emailEdit);
            activity.emailToggle.setTextColor(Color.WHITE);
        } else {
            activity.emailNotice = "0";
            activity.emailToggle.setTextColor(activity.getResources().getColor(R.color.list_time_color));
        }
    }
}
