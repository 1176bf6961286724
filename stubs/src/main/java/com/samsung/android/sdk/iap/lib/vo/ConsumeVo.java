/** Stand-in for the Samsung IAP SDK's ConsumeVo: one consumed purchase (the caller reads nothing from it). */
package com.samsung.android.sdk.iap.lib.vo;

/**
 * Empty here, unlike the SDK's ConsumeVo, which carries the consumed purchase's id and status.
 */
public class ConsumeVo {
}
