/*
 * Two SdkFeatureSource constants, IS_NOT_DEPRECATED and GET_ACTUAL_SDK_VERSION, carrying no
 * per-constant data.
 */
package app.spay;

public enum SdkFeatureCheck implements SdkFeatureSource {
    IS_NOT_DEPRECATED,
    GET_ACTUAL_SDK_VERSION
}
