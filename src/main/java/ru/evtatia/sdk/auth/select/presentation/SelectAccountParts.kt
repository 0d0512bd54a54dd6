package ru.evtatia.sdk.auth.select.presentation

import R.composed
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account

/** What the account selection screen draws. */
typealias SelectAccountState = SelectState

/** A row of the account list: account, with its login when showCredential. */
data class AccountItem(val account: Account, val showCredential: Boolean)

/** The row that creates a new account. */
data object CreateAccountItem

/** Shows each notice of the account selection through controller. completion is always null. */
class SelectAccountNoticeHandler(val controller: nb.h_2, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(notice: Any?) = controller.show(notice)
}

/** The account selection's top bar (a composable lambda): its title and back. */
class SelectAccountTopBar(val onBack: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composed(composer) {
        TopAppBar(
            title = { Text(stringResource(R.string.select_account_title)) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } }
        )
    }
}

/** The account selection's snackbar host (a composable lambda of the scaffold's host state). */
class SelectAccountSnackbarHost(val hostState: SnackbarHostState, val controller: nb.h_2) :
    Function3<SnackbarHostState, Composer, Int, Unit> {
    override fun invoke(state: SnackbarHostState, composer: Composer, changed: Int) = composed(composer) {
        SnackbarHost(hostState)
    }
}

/** The account selection's body (a composable lambda of the scaffold's padding). */
class SelectAccountScaffoldContent(
    val state: SelectAccountState,
    val processType: ProcessType,
    val productType: Config.ProductType,
    val accounts: List<Account>,
    val configuration: RemoteConfig?,
    val showCredential: Boolean,
    val partialAdding: Boolean,
    val onCreateAccount: () -> Unit,
    val onSelectAccount: (Account) -> Unit
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) = composed(composer) {
        Column(Modifier.padding(padding)) {
            SelectAccountContent(
                processType, productType, accounts, configuration, showCredential, partialAdding, onCreateAccount, onSelectAccount
            )
        }
    }
}

/** The rows of the account list: each account (a tap chooses it), then the create row. */
class AccountListContent(
    val list: ArrayList<Any>,
    val showCredential: Boolean,
    val onCreateAccount: () -> Unit,
    val onSelectAccount: (Account) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = scope.items(list) { item ->
        val row = Modifier.fillMaxWidth().padding(Va.i_2.b.current.e)
        when (item) {
            is AccountItem -> Text(
                item.account.login?.takeIf { item.showCredential || showCredential } ?: item.account.id,
                row.clickable { onSelectAccount(item.account) }.testTag("account_${item.account.id}")
            )
            CreateAccountItem -> Text(stringResource(R.string.select_account_create), row.clickable { onCreateAccount() })
        }
    }
}
