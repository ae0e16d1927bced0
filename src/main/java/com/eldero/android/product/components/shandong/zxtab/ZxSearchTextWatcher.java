/*
 * Passes each finished edit of the search box to the activity's presenter, pairing the trimmed
 * keyword with the activity's current departmentCode.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the items again, in the chosen department, whenever the keyword changes.
 */
class ZxSearchTextWatcher implements TextWatcher {
    final ZxItemSearchActivity activity;

    ZxSearchTextWatcher(ZxItemSearchActivity owner) {
        this.activity = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, "  tax " and "tax" send the same keyword; an empty box still
        // searches with an empty string.
        activity.presenter.searchItems(activity.departmentCode, s.toString().trim());
    }
}
