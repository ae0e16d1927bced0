/*
 * Records the radio choice made in ReportSendActivity: the checked button's id, which equals
 * checkedId, and its label text are written into the activity's selectedSortId and
 * selectedSortName fields.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ReportCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ReportSendActivity activity;

    ReportCheckListener(ReportSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        activity.selectedSortId = button.getId();
        activity.selectedSortName = button.getText().toString();
    }
}
