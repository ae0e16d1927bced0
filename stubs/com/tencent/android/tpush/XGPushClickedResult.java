/* Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that is not rebuilt: a notification click (action type 0 = clicked) with its custom content. */
package com.tencent.android.tpush;

/**
 * Holds only action type and custom content, unlike XG's result.
 */
public class XGPushClickedResult {
    private final int actionType;
    private final String customContent;

    XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
