/** Stand-in for the Samsung IAP SDK's HelperDefine: the operation modes. */
package com.samsung.android.sdk.iap.lib.constants;

public class HelperDefine {
    public enum OperationMode { OPERATION_MODE_TEST, OPERATION_MODE_PRODUCTION }
}
