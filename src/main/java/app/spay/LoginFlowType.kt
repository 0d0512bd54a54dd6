/*
 * Login flows, each serialized by Gson under the same name as its constant.
 */
package app.spay

import com.google.gson.annotations.SerializedName

enum class LoginFlowType {
    @SerializedName("APP_2_APP")
    APP_2_APP,
    @SerializedName("OIDC_2_APP")
    OIDC_2_APP,
    @SerializedName("APP_2_WEB")
    APP_2_WEB,
}
