/*
 * Builds the account-selection screen. SelectAccountScreen connects a snackbar host and a notice
 * handler to a Scaffold. SelectAccountContent turns accounts into list rows, adds a create-account
 * row for registration or enrollment, and stacks a title, subtitle and lazy list above an optional
 * agreement. Title, subtitle and agreement choose their text from the process type, product type
 * and optional remote configuration, and use an empty string when that configuration is null.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.utils.ObserveNotices
import ru.evtatia.sdk.kassa.payments.api.SnackbarHelpers

@Composable
fun SelectAccountHeader() {
    val modifier = Modifier
        .padding(vertical = Va.i_2.b.current.d)
        .padding(horizontal = Va.i_2.b.current.e)
    val insets = C.c_2.e().l
    // Density is needed because the bottom inset value is in pixels while padding takes dp, and
    // the conversion uses the current density on each recomposition.
    val density = LocalDensity.current
    // Keeps the block above the bottom system inset
    app.util2.J_2.d(
        0L,
        0L,
        modifier.padding(bottom = with(density) { insets.d(density).toDp() }),
        painterResource(2131230956),
        stringResource(2131951904),
        null,
        false
    )
}

/**
 * Caches the LazyColumn content builder keyed on the list, the flag and both callbacks. remember
 * compares keys with equals, so the builder is rebuilt only when one of them changes, not on every
 * recomposition.
 */
@Composable
fun AccountList(
    list: ArrayList<Any>,
    showCredential: Boolean,
    onCreateAccount: () -> Unit,
    onSelectAccount: (Account) -> Unit
) {
    val content = remember(list, onCreateAccount, onSelectAccount, showCredential) {
        AccountListContent(list, showCredential, onCreateAccount, onSelectAccount)
    }
    LazyColumn(content = content)
}

@Composable
fun ColumnScope.SelectAccountContent(
    processType: ProcessType,
    productType: Config.ProductType,
    accounts: List<Account>,
    configuration: RemoteConfig?,
    showCredential: Boolean,
    partialAdding: Boolean,
    onCreateAccount: () -> Unit,
    onSelectAccount: (Account) -> Unit
) {
    // Items are typed Any because the list mixes AccountItem rows with the CreateAccountItem
    // object, with accounts first and the create row last. For example, two accounts under
    // ENROLLMENT give three rows, while the same accounts under any other process type give two.
    val items = ArrayList<Any>()
    val newList = accounts.map { AccountItem(it, showCredential) }
    if (newList.isNotEmpty()) {
        items.addAll(newList)
    }

    if (processType == ProcessType.REGISTRATION || processType == ProcessType.ENROLLMENT) {
        items.add(CreateAccountItem)
    }

    // weight(1f) makes this column take all height left in the parent ColumnScope, so the
    // agreement emitted after it stays at the bottom and the list fits in the remaining space.
    Column(Modifier.weight(1f)) {
        EnrollmentTitle(processType, productType, configuration)
        EnrollmentSubtitle(processType, productType, configuration)
        AccountList(
            items,
            partialAdding,
            onCreateAccount,
            onSelectAccount
        )
    }
    EnrollmentAgreement(processType, productType, configuration)
}

@Composable
fun EnrollmentAgreement(
    processType: ProcessType,
    productType: Config.ProductType,
    configuration: RemoteConfig?
) {
    // The agreement appears only when both conditions hold; otherwise nothing is emitted and no
    // space is taken. A null configuration still shows the block, with empty text.
    if (
        listOf(ProcessType.REGISTRATION, ProcessType.ENROLLMENT).contains(processType) &&
        productType == Config.ProductType.WEBBANKIR
    ) {
        T6.a_2.a(
            Modifier
                .padding(horizontal = ca.b_2.C().e)
                .padding(bottom = ca.b_2.C().e),
            configuration?.selectAccountEnrollmentScreenAgreementTitle ?: "",
            ca.b_2.D().n.copy(color = ca.b_2.B().a.b)
        )
    }
}

@Composable
fun EnrollmentSubtitle(
    processType: ProcessType, productType: Config.ProductType, configuration: RemoteConfig?
) {
    // Unlike the agreement, this Text is always emitted, so its padding takes space even when
    // other process or product types leave the text empty.
    Text(
        modifier = Modifier.padding(
            horizontal = ca.b_2.C().e,
            vertical = ca.b_2.C().d
        ),
        text = if (
            listOf(ProcessType.REGISTRATION, ProcessType.ENROLLMENT).contains(processType) &&
            productType == Config.ProductType.WEBBANKIR
        ) {
            configuration?.selectAccountEnrollmentScreenSubtitle ?: ""
        } else {
            ""
        },
        style = ca.b_2.D().k,
        color = ca.b_2.B().a.b
    )
}

@Composable
fun EnrollmentTitle(
    processType: ProcessType, productType: Config.ProductType, configuration: RemoteConfig?
) {
    Text(
        modifier = Modifier.padding(horizontal = Va.i_2.b.current.e),
        text = if (
            listOf(ProcessType.REGISTRATION, ProcessType.ENROLLMENT).contains(processType)
        ) {
            if (productType == Config.ProductType.WEBBANKIR)
                configuration?.selectAccountEnrollmentScreenTitle ?: ""
            else
                stringResource(R.string.enrollment_title_default)
        } else {
            stringResource(R.string.enrollment_title_token)
        },
        style = Va.i_2.c.current.f
    )
}

@Composable
fun SelectAccountScreen(
    state: SelectAccountState,
    notices: ReceiveChannel<Any?>,
    processType: ProcessType,
    productType: Config.ProductType,
    configuration: RemoteConfig?,
    accounts: List<Account>,
    showCredential: Boolean,
    partialAdding: Boolean,
    onBack: () -> Unit,
    onCreateAccount: () -> Unit,
    onSelectAccount: (Account) -> Unit
) {
    // The host state is remembered with no keys, so it survives recomposition. The handler is
    // recreated only when the controller instance changes.
    val snackbarHostState = remember { SnackbarHostState() }
    val snackbarController = SnackbarHelpers.rememberSnackbarController(snackbarHostState)
    val noticeHandler = remember(snackbarController) { SelectAccountNoticeHandler(snackbarController, null) }
    // Notices from the channel are handled through the same controller that the snackbar host
    // below receives, so they share one host state.
    ObserveNotices(notices, noticeHandler)

    Scaffold(
        modifier = C.d_2.i(Modifier),
        topBar = rememberComposableLambda(-1187684434, true, SelectAccountTopBar(onBack)) as @Composable () -> Unit,
        snackbarHost = SelectAccountSnackbarHost(snackbarHostState, snackbarController) as @Composable (SnackbarHostState) -> Unit,
        backgroundColor = Va.i_2.a.current.c.d,
        content = SelectAccountScaffoldContent(
                state,
                processType,
                productType,
                accounts,
                configuration,
                showCredential,
                partialAdding,
                onCreateAccount,
                onSelectAccount
            ) as @Composable (PaddingValues) -> Unit
    )
}
