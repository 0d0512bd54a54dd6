package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

/** The user's actions on the SBP bank list. */
sealed interface BankListUserAction

/** The user picked bank, as the list names it. */
data class BankSelected(val bank: String) : BankListUserAction

/** The search text was changed to query. */
data class BankSearchChanged(val query: String) : BankListUserAction

data object BankListReloadAction

data object BankListBackAction

data object BankListCloseAction
