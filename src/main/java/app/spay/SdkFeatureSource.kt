package app.spay

/** A feature of the SDK that can be checked ([SdkFeatureCheck]). */
interface SdkFeatureSource
