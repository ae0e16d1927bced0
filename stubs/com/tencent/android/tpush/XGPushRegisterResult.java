/* Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that is not rebuilt: a result type the receiver declares; the stand-in never delivers one. */
package com.tencent.android.tpush;

/**
 * Empty here, unlike XG's class, which has getToken.
 */
public class XGPushRegisterResult {
}
