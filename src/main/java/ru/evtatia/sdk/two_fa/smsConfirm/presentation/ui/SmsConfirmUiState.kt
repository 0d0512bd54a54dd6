package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

/** What the SMS code screen shows. */
sealed interface SmsConfirmUiState

/**
 * The SMS code screen's content: the code typed, its length, the phone the code went to and the
 * code's error, the seconds left until a new code may be asked for (resendMoreNotice, 0 when it may
 * be now) and whether a request runs (loadingShowed).
 */
data class SmsConfirmContent(
    val inputValue: String,
    val codeLength: Int,
    val phoneNumber: String,
    val error: String?,
    val resendMoreNotice: Int,
    val loadingShowed: Boolean,
) : SmsConfirmUiState {
    /** loadingShowed, under the name the top bar's actions read it by. */
    val isLoading: Boolean get() = loadingShowed
}
