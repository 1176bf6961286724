/*
 * Callbacks for a purchase validation's outcome.
 */
package com.appsflyer;

/** Stand-in for AppsFlyer's AppsFlyerInAppPurchaseValidatorListener. */
public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
