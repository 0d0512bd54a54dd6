/*
 * Holds three unrelated groups of code: Compose screens for an account page, a passport page and a
 * login route; static helpers for permission checks, proxy delay probes, fragment results, WebView
 * message channels, API error mapping and small byte and string utilities; and an abstract element
 * encoder. The screens are plain composable functions that call each other from the top down, for
 * example ShowPassportScreen → PassportContentLambda and ShowAccountScreen → ShowAvatar,
 * ShowAccountFields, ShowPasswordSection and ShowProviderList. Each screen packs per-parameter
 * change bits into an Int and shifts them into the callee's layout before each call. The encoder
 * half routes every encodeXElement call through beginElement first and then one write method, and
 * every primitive write rejects its value unless a subclass overrides it.
 */
package app.ui

import activity.BackDispatcher
import activity.BackOwner
import activity.LambdaBackCallback

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import android.view.inputmethod.ExtractedText

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingModifiers
import androidx.compose.foundation.layout.SizeModifiers
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifiers
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.TestTagModifiers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.LifecycleAwareResultListener
import androidx.fragment.app.ResultLifecycleObserver
import androidx.fragment.app.ResultListenerAdapter
import androidx.lifecycle.Lifecycle

import cells.CellRestart

import codecs.DefaultCodec

import compat.OpPackageNames

import components.RouteKey
import components.UiComponents

import composables.ComposableLambda
import composables.ComposableLambdas

import composition.CompositionHelpers

import core.V2rayCoreManager

import descriptors.ElementDescriptor

import dev.amirzr.flutter_v2ray_client.v2ray.services.V2rayProxyOnlyService
import dev.amirzr.flutter_v2ray_client.v2ray.services.V2rayVPNService

import drawing.DrawHandle

import elements.RightElement

import events.EventSink

import flows.EventFlow
import flows.MutableEventFlow

import fontscale.FontScaleConverters

import graphics.Colors
import graphics.GraphicsContext
import graphics.GraphicsHandle
import graphics.Shapes

import hashing.NodeHashHelpers

import heights.HeightTracker

import helpers.ComposeHelpers

import http.HttpResponse

import images.ImageComposables

import input.TextFieldState

import internals.InlineClassDescriptor

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

import lambdas.PairLambda

import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnScopeImpl
import layout.InsetsModifiers
import layout.RowPolicies
import layout.RowScopeImpl
import layout.SpacedArrangement
import layout.Spacing

import libv2ray.Libv2ray

import listitem.ColoredItemContent
import listitem.ColoredItemRestart
import listitem.InlineElement
import listitem.RightElements
import listitem.TextEntry

import listitems.ListItemRestart

import listui.ListEntry

import mapping.AuthExtensions

import material.ProgressIndicators
import material.Scaffolds
import material.SnackbarHostState

import messaging.BinaryMessenger
import messaging.MessageCodec

import metadata.ProtoModality
import metadata.ProtoVisibility

import names.QualifiedName

import navcompose.ComposeNavigator
import navcompose.DestinationBuilder

import navigation.GraphBuilder

import node.NodeSetters
import node.UiNode

import org.json.JSONObject

import platform.CompositionLocals

import ranges.TextRanges

import receivers.DelayReceiver

import registration.ReceiverRegistration

import resources.ResourceComposables

import restart.StringArgRestart

import restarts.FourArgRestart

import result.ResultBox
import result.ResultFailure

import routes.RouteLambda

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.NodeOutlines
import ru.evtatia.sdk.auth.acceptTerms.presentation.AcceptTermsContentLambda
import ru.evtatia.sdk.auth.acceptTerms.presentation.AcceptTermsEffectLambda
import ru.evtatia.sdk.auth.acceptTerms.presentation.AcceptTermsLambda
import ru.evtatia.sdk.auth.acceptTerms.presentation.AcceptTermsSuspendLambda
import ru.evtatia.sdk.auth.api.ApiJson
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ApiModelLambda
import ru.evtatia.sdk.auth.api.model.ErrorResponse
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.InvalidTokenFailure
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationFailure
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationType
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationLambda
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationSetEmailRulesViolationError
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationSetPhoneRulesViolationError
import ru.evtatia.sdk.auth.auxToken.presentation.AuxTokenRestart
import ru.evtatia.sdk.auth.auxToken.presentation.DismissLambda
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ConfirmationHelpRestart
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailActionLambda
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmLambda
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailSheetLambda
import ru.evtatia.sdk.auth.finishing.success.presentation.SuccessScreenRestart
import ru.evtatia.sdk.auth.login.presentation.LoginDialogRestart
import ru.evtatia.sdk.auth.login.presentation.LoginEffectLambda
import ru.evtatia.sdk.auth.login.presentation.LoginState
import ru.evtatia.sdk.auth.login.presentation.LoginStateDefaults
import ru.evtatia.sdk.auth.passport.presentation.AccountState
import ru.evtatia.sdk.auth.passport.presentation.ActionButtonRestart
import ru.evtatia.sdk.auth.passport.presentation.PassportAccountState
import ru.evtatia.sdk.auth.passport.presentation.PassportAvatarDefaults
import ru.evtatia.sdk.auth.passport.presentation.PassportContentLambda
import ru.evtatia.sdk.auth.passport.presentation.PassportScreenRestart
import ru.evtatia.sdk.auth.passport.presentation.item.AccountProviderItem
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.ui.compose.Cells
import ru.evtatia.sdk.auth.ui.compose.Dividers
import ru.evtatia.sdk.auth.utils.AuthComposeUtils
import ru.evtatia.sdk.auth.utils.ContextHolder
import ru.evtatia.sdk.auth.utils.FlowCollectors
import ru.evtatia.sdk.auth.waitConfirm.impl.TransitionLambda
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmSheets
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse
import ru.evtatia.sdk.core_api.ArgumentRuleViolationErrorResponse
import ru.evtatia.sdk.core_api.ArgumentsParametersErrorResponse
import ru.evtatia.sdk.core_api.AuthenticationTokenErrorResponse
import ru.evtatia.sdk.core_api.TechnicalErrorResponse
import ru.evtatia.sdk.kassa.payments.api.ComposeOutlines

import runtime.ComposeNodes
import runtime.ComposerEmptyValues
import runtime.ComposerImpl
import runtime.MutableFloatState
import runtime.MutableState
import runtime.ScopeHolder
import runtime.StateMarker

import screens.ScreenComposables

import security.CryptoException

import core.io.ObjectWriter
import core.io.ValueBuilder

import serializers.SerializationError
import serializers.ValueSerializer

import shapes.RoundedShapes

import sheets.SheetStates

import sizing.ModifierSizing

import snackbar.SnackbarStates

import strings.StringResources

import support.Extensions
import support.MessageChannel
import support.WorkGenerationalId
import support.WorkSpec

import theme.AppColors
import theme.ColorMode
import theme.Dimens
import theme.ListCallbackRestart
import theme.ThemeLocals

import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer

import unit.Density
import unit.DensityImpl
import unit.LinearFontScaleConverter

import v2ray.ConnectionState
import v2ray.ServiceCommand
import v2ray.V2rayState

import versions.VersionValue

import visibilities.DescriptorVisibilities
import visibilities.DescriptorVisibility

import webview.ChromeClientApi
import webview.ChromeClientHandler

/**
 * The companion object holds only static screens and utilities and takes no part in encoding.
 * Encoding needs a subclass to supply beginElement, writeSerializable and builder, and to override
 * each primitive write it accepts. Every write it leaves alone ends in a SerializationError.
 */
abstract class AbstractEncoder : ValueBuilder, ObjectWriter {

    companion object {

        @JvmField
        var sharedInstance: SharedInstance? = null

        @JvmField
        var flag: Boolean = false

        @JvmField
        var graphicsHandle: GraphicsHandle? = null

        @JvmField
        var graphicsContext: GraphicsContext? = null

        @JvmField
        var drawHandle: DrawHandle? = null

        /**
         * Draws the account avatar, centred horizontally, as a circle whose diameter comes from
         * the theme dimens. The image is loaded from url, with a fixed placeholder.
         */
        @JvmStatic
        fun ShowAvatar(url: String, composer: Composer, changed: Int) {
            // The body calls methods that exist only on ComposerImpl, so passing any other
            // Composer fails here with ClassCastException.
            val impl = composer as ComposerImpl
            // The restart group covers everything up to endRestartGroup. Its key has to stay the
            // same between compositions, or the cached slots inside it are dropped.
            impl.startRestartGroup(938251356)
            // changed packs three bits per parameter slot: slot 0 at bits 1–3, slot 1 at bits 4–6,
            // and so on, with bit 0 kept apart. When a slot's low bits are zero the caller did not
            // know, so the value is compared here and 4 (changed) or 2 (unchanged) is written.
            // Slot 0 carries the column scope receiver.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(ColumnScopeImpl.INSTANCE)) 4 else 2) or changed
            } else {
                changed
            }
            // Slot 1 holds url. The mask 0x30 tests its two low bits, and 32 or 16 records that it
            // differs or is equal to the value from the last composition.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(url)) 32 else 16)
            }
            // 0x13 selects bit 0 and the low bit of slots 0 and 1. The result 18 (bits 1 and 4)
            // means both inputs reported unchanged and no forced recompose was asked for. Example:
            // changed = 0 with the same url gives dirty = 2 | 16 = 18, so when the composer allows
            // skipping, the previous output is kept.
            if ((dirty and 0x13) == 18 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val element = HorizontalAlignElement(Alignments.CENTER_HORIZONTALLY)
                // This replace group wraps only the dimens read and is closed before the image
                // call. That way the consume keeps a fixed position in the slot table.
                impl.startReplaceGroup(-943981937)
                val dimens = impl.consume(ThemeLocals.LOCAL_DIMENS) as Dimens
                impl.end(false)
                // (dirty shr 3) and 0xe moves url's slot-1 bits into RemoteImage's slot 0, so
                // RemoteImage reuses this comparison and does not repeat it. 0x30 fills
                // RemoteImage's slot 1 for the modifier.
                ImageComposables.RemoteImage(
                    url,
                    Extensions.clip(SizeModifiers.size(element, dimens.avatarSize), RoundedShapes.CIRCLE),
                    PassportAvatarDefaults.PLACEHOLDER,
                    impl,
                    ((dirty shr 3) and 0xe) or 0x30,
                    1016
                )
            }
            // endRestartGroup returns null when nothing inside the group read observable state.
            // Otherwise the returned scope stores a block that re-runs this function with the same
            // url and the caller's original changed bits.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = StringArgRestart(url, changed, 3)
            }
        }

        /**
         * Shows one icon button cell that fills its space, with a fixed icon, text as its label
         * and a string resource as a second text. onAction is called when the cell is clicked.
         */
        @JvmStatic
        fun ShowActionButton(text: String, onAction: () -> Unit, composer: Composer, changed: Int) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(2056671431)
            // text sits in slot 0 and is compared with equals. onAction sits in slot 1 and is
            // compared by identity through changedInstance, so a new lambda instance on each call
            // always counts as changed.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(text)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(onAction)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                // text's slot 0, shifted left 9, lands in slot 3 (bits 10–12), which is
                // IconButtonCell's fourth argument. onAction's slot 1, shifted left 18, lands in
                // slot 7 (bits 22–24), its eighth argument. 0x30006 sets both low bits of slots 0
                // and 5, for the fixed modifier and the constant true.
                ImageComposables.IconButtonCell(
                    SizeModifiers.FILL_WHOLE_MAX_SIZE,
                    ResourceComposables.painterResource(2131231018, impl, 0),
                    null,
                    text,
                    StringResources.stringResource(impl, 2131951696),
                    true,
                    false,
                    onAction,
                    impl,
                    ((dirty shl 9) and 0x1c00) or 0x30006 or ((dirty shl 18) and 0x1c00000),
                    68
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ActionButtonRestart(text, onAction, changed, 0)
            }
        }

        /**
         * Lists the provider rows under an upper-cased section header. Each row is an action cell
         * whose click calls onProvider together with that row's AccountProviderItem, and a divider
         * is drawn between rows.
         */
        @JvmStatic
        fun ShowProviderList(
            availableProviders: ArrayList<*>,
            onProvider: (Any?, Any?) -> Any?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-859164291)
            // The list is compared by identity. If the caller mutates the same ArrayList in place,
            // the change is not seen here and this group may be skipped.
            val dirtyProviders = if ((changed and 6) == 0) {
                (if (impl.changedInstance(availableProviders)) 4 else 2) or changed
            } else {
                changed
            }
            val dirty = if ((changed and 0x30) == 0) {
                dirtyProviders or (if (impl.changedInstance(onProvider)) 32 else 16)
            } else {
                dirtyProviders
            }
            if ((dirty and 0x13) == 18 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val title = StringResources.stringResource(impl, 2131951821).uppercase()
                ListEntry.SectionHeader(title, null, 0, impl, 0)
                // Each element is cast to AccountProviderItem. A list holding any other type
                // throws ClassCastException while composing.
                availableProviders.forEachIndexed { index, element ->
                    val providerItem = element as AccountProviderItem
                    val itemTitle = StringResources.stringResource(impl, providerItem.titleRes)
                    val icon = ResourceComposables.painterResource(providerItem.iconRes, impl, 0)
                    val actionText = StringResources.stringResource(impl, providerItem.actionRes)
                    // A replace group opened on each pass of the loop gives every row its own
                    // remembered click lambda. Without it, rows would read each other's cached
                    // values.
                    impl.startReplaceGroup(2107829292)
                    // The lambda is rebuilt when onProvider's slot (bits 4–6) reads 32, meaning
                    // changed, or when this row's item is not equal to the cached one. Example:
                    // dirty and 0x70 = 16 with an equal item keeps the cached lambda.
                    val invalid = ((dirty and 0x70) == 32) or impl.changed(providerItem)
                    var onClick = impl.rememberedValue()
                    if (invalid || onClick === ComposerEmptyValues.EMPTY) {
                        // PairLambda captures both onProvider and this item. The cell's click
                        // therefore reaches onProvider with the row it belongs to, not with the
                        // last row of the loop.
                        onClick = PairLambda(13, onProvider, providerItem)
                        impl.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    impl.end(false)
                    UiComponents.ActionCell(
                        itemTitle, null, null, actionText, false, icon, false, null, null,
                        clickAction, impl, 0
                    )
                    // index < lastIndex leaves out the divider after the final row. With three
                    // rows, dividers appear after rows 0 and 1 only. The replace group keeps the
                    // slot layout the same whether or not a divider is drawn.
                    impl.startReplaceGroup(-72605595)
                    if (index < availableProviders.lastIndex) {
                        Dividers.HorizontalDivider(0.0f, 0f, 0f, impl, 432, 1)
                    }
                    impl.end(false)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ListCallbackRestart(availableProviders, onProvider, changed, 7)
            }
        }

        /**
         * Shows a section header and one cell built from two string resources, with onPassword as
         * its action.
         */
        @JvmStatic
        fun ShowPasswordSection(onPassword: () -> Unit, composer: Composer, changed: Int) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-24421080)
            val dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(onPassword)) 4 else 2) or changed
            } else {
                changed
            }
            // With a single parameter, the mask 3 covers bit 0 and slot 0's low bit. A result of 2
            // means onPassword is the same instance and nothing forced a recompose.
            if ((dirty and 3) == 2 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val title = StringResources.stringResource(impl, 2131951818).uppercase()
                ListEntry.SectionHeader(title, null, 0, impl, 0)
                // (dirty shl 15) and 0x70000 moves onPassword's slot 0 into slot 5, SimpleCell's
                // sixth argument, which is where onPassword is passed.
                Cells.SimpleCell(
                    null,
                    StringResources.stringResource(impl, 2131951812),
                    StringResources.stringResource(impl, 2131951813),
                    false,
                    0L,
                    onPassword,
                    impl,
                    (dirty shl 15) and 0x70000,
                    25
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ConfirmationHelpRestart(changed, 3, onPassword)
            }
        }

        /**
         * Shows a dialog whose title, text and button label are string resources. onConfirm and
         * onDismiss are passed straight through.
         */
        @JvmStatic
        fun ShowConfirmDialog(
            onConfirm: () -> Unit,
            onDismiss: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(626272577)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(onConfirm)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(onDismiss)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                // onConfirm's slot 0 bits, shifted left 21, become slot 7 (bits 22–24).
                // onDismiss's slot 1 bits, shifted left 24, become slot 9 (bits 28–30). These
                // match where the two lambdas sit in Dialog's argument list.
                UiComponents.Dialog(
                    null,
                    StringResources.stringResource(impl, 2131951848),
                    StringResources.stringResource(impl, 2131951847),
                    StringResources.stringResource(impl, 2131951846),
                    null,
                    false,
                    false,
                    onConfirm,
                    null,
                    onDismiss,
                    impl,
                    ((dirty shl 21) and 0x1c00000) or ((dirty shl 24) and 0x70000000),
                    369
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = LoginDialogRestart(onConfirm, onDismiss, changed, 0)
            }
        }

        /**
         * Shows the email, phone and display-name rows of an account under one header. A row
         * appears only if its field can be changed or already has a non-blank title.
         */
        @JvmStatic
        fun ShowAccountFields(
            account: UserAccount,
            onChangeEmail: () -> Unit,
            onChangePhone: () -> Unit,
            onChangeName: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(741397576)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(account)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangeEmail)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangePhone)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangeName)) 2048 else 1024)
            }
            // 0x493 takes bit 0 plus the low bit of each of the four slots. 1170 (0x492) means all
            // four inputs are unchanged.
            if ((dirty and 0x493) == 1170 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val title = StringResources.stringResource(impl, 2131951814).uppercase()
                ListEntry.SectionHeader(title, null, 0, impl, 0)

                impl.startReplaceGroup(-1203341936)
                // When a field is not modifiable and its title is null or blank, the row and its
                // callback are left out entirely.
                if (account.email.modifiable || !account.email.title.isNullOrBlank()) {
                    val emailLabel = StringResources.stringResource(impl, 2131951808)
                    val emailTitle = account.email.title
                    impl.startReplaceGroup(-1203335992)
                    // ?: falls back to the string resource only for a null title. A modifiable
                    // field with title "" shows an empty note, because isNullOrBlank gates only
                    // whether the row appears.
                    val emailNote = emailTitle ?: StringResources.stringResource(impl, 2131951809)
                    impl.end(false)
                    // account.email.modifiable is passed as the cell's enabled-style flag.
                    // onChangeEmail's slot 1, shifted left 12, lands in SimpleCell's slot 5.
                    Cells.SimpleCell(
                        null, emailLabel, emailNote, account.email.modifiable, 0L,
                        onChangeEmail, impl, (dirty shl 12) and 0x70000, 17
                    )
                }
                impl.end(false)

                impl.startReplaceGroup(-1203329488)
                if (account.phone.modifiable || !account.phone.title.isNullOrBlank()) {
                    val phoneLabel = StringResources.stringResource(impl, 2131951815)
                    val phoneTitle = account.phone.title
                    impl.startReplaceGroup(-1203323544)
                    val phoneNote = phoneTitle ?: StringResources.stringResource(impl, 2131951816)
                    impl.end(false)
                    // onChangePhone's slot 2, shifted left 9, lands in the same slot 5, so each
                    // row's callback reaches SimpleCell in one position.
                    Cells.SimpleCell(
                        null, phoneLabel, phoneNote, account.phone.modifiable, 0L,
                        onChangePhone, impl, (dirty shl 9) and 0x70000, 17
                    )
                }
                impl.end(false)

                if (account.displayName.modifiable || !account.displayName.title.isNullOrBlank()) {
                    val nameLabel = StringResources.stringResource(impl, 2131951810)
                    val nameTitle = account.displayName.title
                    impl.startReplaceGroup(-1203310739)
                    val nameNote = nameTitle ?: StringResources.stringResource(impl, 2131951811)
                    impl.end(false)
                    // onChangeName's slot 3, shifted left 6, also lands in SimpleCell's slot 5.
                    Cells.SimpleCell(
                        null, nameLabel, nameNote, account.displayName.modifiable, 0L,
                        onChangeName, impl, (dirty shl 6) and 0x70000, 17
                    )
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = FourArgRestart(account, onChangeEmail, onChangePhone, onChangeName, changed, 8, false)
            }
        }

        /**
         * Builds the scrollable account page from top to bottom: avatar, editable fields, an
         * optional password section, and an optional provider list. The provider list is limited
         * to the providers the caller allows.
         */
        @JvmStatic
        fun ShowAccountScreen(
            state: AccountState,
            accountProviders: List<*>?,
            onChangeEmail: () -> Unit,
            onChangePhone: () -> Unit,
            onChangeName: () -> Unit,
            onChangePassword: () -> Unit,
            onAccountClick: (Any?, Any?) -> Any?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-311602454)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(state)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(accountProviders)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangeEmail)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangePhone)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangeName)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangePassword)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onAccountClick)) 1048576 else 524288)
            }
            // 0x92493 covers bit 0 and the low bit of all seven slots. 599186 (0x92492) means
            // every argument reported unchanged.
            if ((0x92493 and dirty) == 599186 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val account = state.account
                val socialAccounts = account.socialAccounts
                // Three provider items are built in a fixed order on every composition. Each gets
                // its own icon and title resource, and an action string picked by whether the
                // account already has that provider.
                val list = ArrayList<AccountProviderItem>()
                val isSberConnected = AuthExtensions.hasProvider(socialAccounts, OauthServiceProvider.SBER)
                val isVkConnected = AuthExtensions.hasProvider(socialAccounts, OauthServiceProvider.VK)
                val isEsiaConnected = AuthExtensions.hasProvider(socialAccounts, OauthServiceProvider.ESIA)
                list.add(
                    AccountProviderItem(
                        OauthServiceProvider.SBER, isSberConnected, 2131231179, 2131951915,
                        if (isSberConnected) 2131951820 else 2131951819
                    )
                )
                list.add(
                    AccountProviderItem(
                        OauthServiceProvider.VK, isVkConnected, 2131231247, 2131951916,
                        if (isVkConnected) 2131951820 else 2131951819
                    )
                )
                list.add(
                    AccountProviderItem(
                        OauthServiceProvider.ESIA, isEsiaConnected, 2131231048, 2131951914,
                        if (isEsiaConnected) 2131951820 else 2131951819
                    )
                )
                val accountProviderList = ArrayList<AccountProviderItem>()
                for (item in list) {
                    // A null accountProviders keeps no items, so the provider section is not
                    // drawn. Example: when accountProviders holds only the second provider,
                    // accountProviderList has one entry.
                    if (accountProviders != null && accountProviders.contains(item.provider)) {
                        accountProviderList.add(item)
                    }
                }

                // The outer column fills the available size and scrolls with a remembered scroll
                // state.
                val modifier = AuthComposeUtils.scrollable(
                    SizeModifiers.FILL_WHOLE_MAX_SIZE,
                    AuthComposeUtils.rememberScroll(impl)
                )
                val top = Arrangements.TOP
                val start = Alignments.START
                // These steps emit a layout node by hand. They open a reusable node, create it on
                // first insert or reuse the existing one, then apply the measure policy and
                // composition locals. The key hash is set only on insert or when it differs. The
                // modifier is set last.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, impl, 0)
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(impl, modifier)
                val nodeCompanion = UiNode.COMPANION
                val factory = NodeSetters.CONSTRUCTOR
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setHash = CompositionHelpers.applyPolicyAndLocals(nodeCompanion, impl, columnPolicy, impl, locals)
                if (impl.inserting || impl.rememberedValue() != hash) {
                    NodeHashHelpers.setCompositeKeyHash(hash, impl, hash, setHash)
                }
                val setModifier = NodeSetters.SET_MODIFIER
                ComposeNodes.set(impl, materialized, setModifier)

                // The inner column has an empty modifier, so it lies inside the scrolling outer
                // column and holds all the sections.
                val innerPolicy = ColumnPolicies.columnMeasurePolicy(top, start, impl, 0)
                val innerHash = impl.compoundKeyHash
                val innerLocals = impl.currentCompositionLocalMap()
                val innerModifier = ModifierMaterializer.materialize(impl, EmptyModifier.INSTANCE)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val innerSetHash = CompositionHelpers.applyPolicyAndLocals(nodeCompanion, impl, innerPolicy, impl, innerLocals)
                if (impl.inserting || impl.rememberedValue() != innerHash) {
                    NodeHashHelpers.setCompositeKeyHash(innerHash, impl, innerHash, innerSetHash)
                }
                ComposeNodes.set(impl, innerModifier, setModifier)

                // 6 fills ShowAvatar's slot 0 so it does not compare the column scope. Its url
                // slot stays 0 and is compared there.
                ShowAvatar(account.avatar.url, impl, 6)
                // (dirty shr 3) and 0x1ff0 moves slots 2–4 (the email, phone and name callbacks)
                // into ShowAccountFields' slots 1–3. Its slot 0 is cleared, so account is compared
                // inside the callee.
                ShowAccountFields(account, onChangeEmail, onChangePhone, onChangeName, impl, (dirty shr 3) and 0x1ff0)
                impl.startReplaceGroup(184616868)
                if (account.password.modifiable) {
                    // (dirty shr 15) and 0xe moves onChangePassword's slot 5 into
                    // ShowPasswordSection's slot 0.
                    ShowPasswordSection(onChangePassword, impl, (dirty shr 15) and 0xe)
                }
                impl.end(false)
                impl.startReplaceGroup(184620374)
                if (accountProviderList.isNotEmpty()) {
                    // (dirty shr 15) and 0x70 moves onAccountClick's slot 6 into
                    // ShowProviderList's slot 1. The filtered list is a new object each time, so
                    // slot 0 is left for the callee to compare.
                    ShowProviderList(accountProviderList, onAccountClick, impl, (dirty shr 15) and 0x70)
                }
                impl.end(false)
                // The two end(true) calls close the inner node and then the outer node, in reverse
                // of how they were opened. Dropping either one leaves the composer's groups
                // unbalanced.
                impl.end(true)
                impl.end(true)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = SuccessScreenRestart(
                    state, accountProviders, onChangeEmail, onChangePhone,
                    onChangeName, onChangePassword, onAccountClick, changed, 3
                )
            }
        }

        /**
         * Hosts the account content in a scaffold with a top bar that calls onBack and a snackbar
         * host. It collects notices into the snackbar and passes state and all callbacks to
         * PassportContentLambda. The page background comes from the theme colors.
         */
        @JvmStatic
        fun ShowPassportScreen(
            state: PassportAccountState,
            notices: EventFlow,
            accountProviders: List<*>?,
            onChangeEmail: () -> Unit,
            onChangePhone: () -> Unit,
            onChangeName: () -> Unit,
            onChangePassword: () -> Unit,
            onBack: () -> Unit,
            onAccountClick: (Any?, Any?) -> Any?,
            onRetry: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(1613105510)
            var dirty = if ((changed and 6) == 0) {
                // When slot 0's bit 3 (value 8) is clear, state is compared with equals. When it
                // is set, state is compared by identity.
                val stateChanged = if ((changed and 8) == 0) impl.changed(state) else impl.changedInstance(state)
                (if (stateChanged) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(notices)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(accountProviders)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangeEmail)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangePhone)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangeName)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onChangePassword)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onBack)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onAccountClick)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onRetry)) 536870912 else 268435456)
            }
            // 0x12492493 checks bit 0 and the low bit of all ten slots. 306783378 (0x12492492)
            // means none of the ten arguments changed.
            if ((0x12492493 and dirty) == 306783378 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                impl.startReplaceGroup(1675904341)
                val remembered = impl.rememberedValue()
                val empty = ComposerEmptyValues.EMPTY
                val snackbarState = (if (remembered === empty) SnackbarStates.create(impl) else remembered) as SnackbarHostState
                // The notice handler is rebuilt whenever the snackbar controller instance changes.
                // A stale handler would send notices to a controller that is no longer shown.
                val snackbarController = ComposeOutlines.rememberSnackbarController(impl, snackbarState, impl, 1675907913)
                val controllerChanged = impl.changedInstance(snackbarController)
                var noticeHandler = impl.rememberedValue()
                if (controllerChanged || noticeHandler === empty) {
                    noticeHandler = AcceptTermsSuspendLambda(snackbarController, null, 11)
                    impl.updateRememberedValue(noticeHandler)
                }
                val onNotice = noticeHandler as (Any?, Any?) -> Any?
                impl.end(false)
                // (dirty shr 3) and 0xe moves notices' slot 1 into CollectEffect's slot 0.
                FlowCollectors.CollectEffect(notices, onNotice, impl, (dirty shr 3) and 0xe)
                val modifier = InsetsModifiers.applyInsets(EmptyModifier.INSTANCE)
                // The composable lambdas are remembered under fixed keys. The scaffold can then
                // reuse them across recompositions while their captured values stay the same.
                val topBar = ComposableLambdas.remember(-2142635135, AcceptTermsLambda(10, onBack), impl)
                val snackbarHost = ComposableLambdas.remember(
                    -734370803,
                    AcceptTermsContentLambda(snackbarState, snackbarController, 11),
                    impl
                )
                impl.startReplaceGroup(688974506)
                val colors = impl.consume(ThemeLocals.LOCAL_COLORS) as AppColors
                impl.end(false)
                // The scaffold's content lambda captures state and every callback except onBack.
                // onBack goes only to the top bar.
                Scaffolds.Scaffold(
                    modifier, null, topBar, null, snackbarHost, null, 0, false, null, 0.0f,
                    0L, 0L, 0L, colors.backgroundGroup.main, 0L,
                    ComposableLambdas.remember(
                        -554148376,
                        PassportContentLambda(
                            state, accountProviders, onChangeEmail, onChangePhone, onChangeName,
                            onChangePassword, onAccountClick, onRetry
                        ),
                        impl
                    ),
                    impl, 24960, 98282
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = PassportScreenRestart(
                    state, notices, accountProviders, onChangeEmail, onChangePhone, onChangeName,
                    onChangePassword, onBack, onAccountClick, onRetry, changed
                )
            }
        }

        /**
         * Shows a dialog asking the user to continue authorizing. Its message depends on
         * processType. onAuth runs on confirm and onCancel on dismiss.
         */
        @JvmStatic
        fun ShowProcessDialog(
            authFragmentArgs: ContextHolder,
            processType: ProcessType,
            onAuth: () -> Unit,
            onCancel: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            // The context is read from the holder before the restart group opens, and the message
            // strings are taken from it directly rather than through the composition.
            val context = authFragmentArgs.context
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-459879782)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(authFragmentArgs)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(processType)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onAuth)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changedInstance(onCancel)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val title = StringResources.stringResource(impl, 2131951897)
                // ENROLLMENT and REGISTRATION share one message, LOGIN has its own, and any other
                // process type uses a third.
                val message = when (processType) {
                    ProcessType.ENROLLMENT,
                    ProcessType.REGISTRATION -> context.getString(2131951894)

                    ProcessType.LOGIN -> context.getString(2131951895)
                    else -> context.getString(2131951896)
                }
                // onAuth's slot 2, shifted left 15, and onCancel's slot 3, shifted left 18, land
                // in slots 7 and 9 of Dialog, where those lambdas are passed.
                UiComponents.Dialog(
                    null,
                    title,
                    message,
                    StringResources.stringResource(impl, 2131951893),
                    null,
                    false,
                    false,
                    onAuth,
                    null,
                    onCancel,
                    impl,
                    ((dirty shl 15) and 0x1c00000) or ((dirty shl 18) and 0x70000000),
                    369
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = FourArgRestart(authFragmentArgs, processType, onAuth, onCancel, changed, 15)
            }
        }

        /**
         * Drives the login-entry route. It wires the sink's effect and message flows to remembered
         * handlers, maps its state flow to a LoginState for the screen, and shows a wait-confirm
         * sheet and two dialogs when their states say so. Every handler is remembered and rebuilt
         * only when its inputs change.
         */
        @JvmStatic
        fun ShowLoginRoute(
            s: EventSink,
            route: AuthRoute.LoginEnter,
            resultData: ResultData,
            config: Config,
            authFragmentArgs: ContextHolder,
            authRouter: AuthRouter,
            forceRegistration: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-143713640)
            var dirtyArgs = if ((changed and 6) == 0) {
                (if (impl.changedInstance(s)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirtyArgs = dirtyArgs or (if (impl.changedInstance(route)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirtyArgs = dirtyArgs or (if (impl.changedInstance(resultData)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirtyArgs = dirtyArgs or (if (impl.changedInstance(config)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirtyArgs = dirtyArgs or (if (impl.changedInstance(authFragmentArgs)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                // Slot 5 (authRouter) uses bit 18 (0x40000) to choose the comparison: identity
                // when it is set, equals when it is clear.
                val routerChanged = if ((changed and 0x40000) == 0) impl.changed(authRouter) else impl.changedInstance(authRouter)
                dirtyArgs = dirtyArgs or (if (routerChanged) 131072 else 65536)
            }
            val dirty = if ((0x180000 and changed) == 0) {
                dirtyArgs or (if (impl.changedInstance(forceRegistration)) 1048576 else 524288)
            } else {
                dirtyArgs
            }
            if ((dirty and 0x92493) == 599186 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val context = impl.consume(LocalContext) as Context
                // The shared flow is remembered with no keys. The effect handler, the message
                // handler and the screen therefore all get the same flow instance for as long as
                // this group stays in the composition.
                impl.startReplaceGroup(1636662306)
                var flowValue = impl.rememberedValue()
                val empty = ComposerEmptyValues.EMPTY
                if (flowValue === empty) {
                    flowValue = ComposeHelpers.mutableSharedFlow(0, 7, null)
                    impl.updateRememberedValue(flowValue)
                }
                val permissionProviderDebounce = flowValue as MutableEventFlow
                impl.end(false)
                // The coroutine scope is made once and kept inside a ScopeHolder in the remembered
                // slot. The sheet-hiding lambda then launches work in a scope tied to this group.
                var scopeValue = impl.rememberedValue()
                if (scopeValue === empty) {
                    val coroutineScope = ComposeNodes.createCoroutineScope(impl)
                    val holder = ScopeHolder(coroutineScope)
                    impl.updateRememberedValue(holder)
                    scopeValue = holder
                }
                val coroutineScope = (scopeValue as ScopeHolder).scope
                impl.startReplaceGroup(1636667121)
                var stateValue = impl.rememberedValue()
                // waitConfirmState starts as null. The wait-confirm sheet is composed only after
                // some handler stores a WaitConfirmData in it.
                if (stateValue === empty) {
                    stateValue = ComposeNodes.mutableStateOf(null, StateMarker.STRUCTURAL_EQUALITY)
                    impl.updateRememberedValue(stateValue)
                }
                val waitConfirmState = stateValue as MutableState
                impl.end(false)
                val sheetState = SheetStates.rememberState(impl)
                val noArgs = arrayOfNulls<Any>(0)
                impl.startReplaceGroup(1636672445)
                var processInit = impl.rememberedValue()
                if (processInit === empty) {
                    processInit = ApiModelLambda(14)
                    impl.updateRememberedValue(processInit)
                }
                val processInitializer = processInit as () -> Any?
                impl.end(false)
                // processDialogShown comes from an initializer that is remembered once. Its value
                // is later cast to Boolean to decide whether the process dialog shows.
                val processDialogShown = RightElement.rememberSaveable(noArgs, null, processInitializer, impl, 3072, 6) as MutableState
                val noArgs1 = arrayOfNulls<Any>(0)
                impl.startReplaceGroup(1636675061)
                val routeChanged = impl.changedInstance(route)
                var confirmInit = impl.rememberedValue()
                // Unlike the process flag, the confirm-dialog initializer captures route and is
                // rebuilt when route's identity changes.
                if (routeChanged || confirmInit === empty) {
                    confirmInit = RouteLambda(route, 17)
                    impl.updateRememberedValue(confirmInit)
                }
                val confirmInitializer = confirmInit as () -> Any?
                impl.end(false)
                val confirmDialogShown = RightElement.rememberSaveable(noArgs1, null, confirmInitializer, impl, 0, 6) as MutableState

                val effects = s.effects
                impl.startReplaceGroup(1636721835)
                // Kotlin's infix or does not short-circuit, so each comparison in these chains
                // runs on every pass.
                val baseChanged = impl.changedInstance(permissionProviderDebounce) or
                    impl.changedInstance(context) or impl.changedInstance(config)
                // (dirty and 0x380000) == 1048576 means forceRegistration's slot 6 reported
                // changed. Any such change, or a change to the context, config, args, process flag
                // or result data, rebuilds the effect handler.
                val argsChanged = ((dirty and 0x380000) == 1048576) or baseChanged or
                    impl.changedInstance(authFragmentArgs) or impl.changed(processDialogShown) or
                    impl.changedInstance(resultData)
                val routerBits = dirty and 0x70000
                val effectChanged = argsChanged or
                    (routerBits == 131072 || (dirty and 0x40000) != 0 && impl.changedInstance(authRouter)) or
                    impl.changedInstance(route)
                val effectValue = impl.rememberedValue()
                val effectHandler: Any?
                if (!effectChanged && effectValue !== empty) {
                    effectHandler = effectValue
                } else {
                    // The effect handler captures everything it may need to act on an effect:
                    // router, route, config, the shared flow, context, wait-confirm state, process
                    // flag and result data.
                    effectHandler = LoginEffectLambda(
                        authRouter, route, config, forceRegistration, permissionProviderDebounce,
                        authFragmentArgs, context, waitConfirmState, processDialogShown, resultData, null
                    )
                    impl.updateRememberedValue(effectHandler)
                }
                val onEffect = effectHandler as (Any?, Any?) -> Any?
                impl.end(false)
                FlowCollectors.CollectEffect(effects, onEffect, impl, 0)

                val messages = s.messages
                impl.startReplaceGroup(1636739134)
                // The message handler depends only on the shared flow and the context, so it
                // survives changes to the router or the route.
                val messageChanged = impl.changedInstance(permissionProviderDebounce) or impl.changedInstance(context)
                var messageValue = impl.rememberedValue()
                if (messageChanged || messageValue === empty) {
                    messageValue = AcceptTermsEffectLambda(permissionProviderDebounce, context, null, 7)
                    impl.updateRememberedValue(messageValue)
                }
                val onMessage = messageValue as (Any?, Any?) -> Any?
                impl.end(false)
                FlowCollectors.CollectEffect(messages, onMessage, impl, 0)

                val states = s.states
                impl.startReplaceGroup(1636745229)
                var mapperValue = impl.rememberedValue()
                if (mapperValue === empty) {
                    mapperValue = RegistrationLambda(23)
                    impl.updateRememberedValue(mapperValue)
                }
                val stateMapper = mapperValue as (Any?) -> Any?
                impl.end(false)
                // The state flow is mapped by a mapper that is remembered once.
                // LoginStateDefaults.INITIAL is used until the first value arrives, and the result
                // is cast to LoginState.
                val loginState = FlowCollectors.collectAsState(states, LoginStateDefaults.INITIAL, stateMapper, impl, 432).value as LoginState

                impl.startReplaceGroup(1636748187)
                // This is the same router test as above, rewritten by De Morgan's law. It is true
                // when slot 5 reads 131072, or when bit 18 is set and the instance changed.
                val routerInvalid = !(routerBits != 131072 && ((dirty and 0x40000) == 0 || !impl.changedInstance(authRouter)))
                var backValue = impl.rememberedValue()
                if (routerInvalid || backValue === empty) {
                    // The bound reference to authRouter.back is rebuilt when the router changes.
                    // The screen's back button then always calls the current router.
                    backValue = authRouter::back
                    impl.updateRememberedValue(backValue)
                }
                impl.end(false)
                val backButtonInvoker = backValue as () -> Unit

                impl.startReplaceGroup(1636749846)
                val sinkChanged = impl.changedInstance(s)
                var actionValue = impl.rememberedValue()
                if (sinkChanged || actionValue === empty) {
                    actionValue = EmailConfirmLambda(s, 2)
                    impl.updateRememberedValue(actionValue)
                }
                val onAction = actionValue as (Any?) -> Any?
                val forceChanged = ComposeHelpers.endAndStartChanged(impl, 1636753340, s) or impl.changedInstance(route)
                var forceValue = impl.rememberedValue()
                if (forceChanged || forceValue === empty) {
                    forceValue = PairLambda(12, s, route)
                    impl.updateRememberedValue(forceValue)
                }
                val onForce = forceValue as () -> Unit
                impl.end(false)
                // The screen gets the mapped state, the shared flow, the back action, a sink-bound
                // action taking one argument, and a sink-and-route action with no arguments.
                ScreenComposables.LoginEnterScreen(loginState, permissionProviderDebounce, backButtonInvoker, onAction, onForce, impl, 0)

                val waitConfirm = waitConfirmState.value as WaitConfirmData?
                impl.startReplaceGroup(1636758833)
                // The sheet and its hide lambda exist only while waitConfirmState holds a value.
                // The hide lambda is rebuilt when the sheet state or the scope changes.
                if (waitConfirm != null) {
                    impl.startReplaceGroup(-1119513503)
                    val sheetChanged = impl.changed(sheetState) or impl.changedInstance(coroutineScope)
                    var hideValue = impl.rememberedValue()
                    if (sheetChanged || hideValue === empty) {
                        hideValue = EmailSheetLambda(sheetState, coroutineScope, waitConfirmState, 3)
                        impl.updateRememberedValue(hideValue)
                    }
                    val onHide = hideValue as () -> Unit
                    impl.end(false)
                    WaitConfirmSheets.WaitConfirmSheet(waitConfirm, sheetState, onHide, impl, 0)
                }
                impl.end(false)

                impl.startReplaceGroup(1636769707)
                // While processDialogShown is true, the process dialog uses route.processType to
                // pick its message. Confirm calls into the sink, and dismiss is bound to the same
                // flag state.
                if (processDialogShown.value as Boolean) {
                    val processType = route.processType
                    impl.startReplaceGroup(1636774748)
                    val sinkChanged1 = impl.changedInstance(s)
                    var confirmValue = impl.rememberedValue()
                    if (sinkChanged1 || confirmValue === empty) {
                        confirmValue = EmailActionLambda(s, 9)
                        impl.updateRememberedValue(confirmValue)
                    }
                    val onConfirm = confirmValue as () -> Unit
                    impl.end(false)
                    impl.startReplaceGroup(1636778588)
                    val shownChanged = impl.changed(processDialogShown)
                    var dismissValue = impl.rememberedValue()
                    if (shownChanged || dismissValue === empty) {
                        dismissValue = DismissLambda(processDialogShown, 10)
                        impl.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as () -> Unit
                    impl.end(false)
                    // (dirty shr 12) and 0xe moves authFragmentArgs' slot 4 into
                    // ShowProcessDialog's slot 0. Its other slots stay 0 and are compared there.
                    ShowProcessDialog(authFragmentArgs, processType, onConfirm, onDismiss, impl, (dirty shr 12) and 0xe)
                }
                impl.end(false)

                // The confirm dialog follows the same pattern with its own flag. ShowConfirmDialog
                // gets 0 flags, so it compares both lambdas itself.
                if (confirmDialogShown.value as Boolean) {
                    impl.startReplaceGroup(1636784380)
                    val sinkChanged2 = impl.changedInstance(s)
                    var confirmValue = impl.rememberedValue()
                    if (sinkChanged2 || confirmValue === empty) {
                        confirmValue = EmailActionLambda(s, 10)
                        impl.updateRememberedValue(confirmValue)
                    }
                    val onConfirm = confirmValue as () -> Unit
                    impl.end(false)
                    impl.startReplaceGroup(1636788230)
                    val shownChanged = impl.changed(confirmDialogShown)
                    var dismissValue = impl.rememberedValue()
                    if (shownChanged || dismissValue === empty) {
                        dismissValue = DismissLambda(confirmDialogShown, 8)
                        impl.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as () -> Unit
                    impl.end(false)
                    ShowConfirmDialog(onConfirm, onDismiss, impl, 0)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = SuccessScreenRestart(
                    s, route, resultData, config, authFragmentArgs, authRouter,
                    forceRegistration, changed, 1
                )
            }
        }

        /**
         * Copies the field's whole text into an ExtractedText. partialStartOffset of -1 marks the
         * content as the full text, not a partial change, and partialEndOffset is set to the text
         * length.
         */
        @JvmStatic
        fun toExtractedText(fieldValue: TextFieldState): ExtractedText {
            return ExtractedText().apply {
                val content = fieldValue.annotated.text
                text = content
                startOffset = 0
                partialEndOffset = content.length
                partialStartOffset = -1
                // The selection bounds come from the packed selection range, so a collapsed cursor
                // yields equal start and end.
                selectionStart = TextRanges.start(fieldValue.selection)
                selectionEnd = TextRanges.end(fieldValue.selection)
                // FLAG_SINGLE_LINE is set only when the text has no newline. Example: "a\nb" gives
                // flags 0, and "ab" gives the single-line flag.
                flags = if (fieldValue.annotated.text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
            }
        }

        @JvmStatic
        fun addBackPressedCallback(dispatcher: BackDispatcher, owner: BackOwner, onBack: (Any?) -> Any?) {
            // The lambda is wrapped in a callback tied to owner, so the dispatcher can drop it
            // according to the owner's lifecycle.
            dispatcher.addCallback(owner, LambdaBackCallback(onBack))
        }

        /**
         * Writes one element to appendable. A transform takes precedence. Otherwise CharSequence
         * and null are appended directly, Char is appended as a character, and anything else is
         * appended through toString.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> Any?)?) {
            if (transform != null) {
                // The transform's result is cast to CharSequence?, so a transform returning any
                // other type throws ClassCastException.
                appendable.append(transform.invoke(element) as CharSequence?)
                return
            }
            if (element == null || element is CharSequence) {
                // By the Appendable contract, appending a null CharSequence writes the four
                // characters "null".
                appendable.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                appendable.append(element)
                return
            }
            appendable.append(element.toString())
        }

        /**
         * Throws NullPointerException carrying message when value is null, and returns normally
         * otherwise.
         */
        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Returns 0 when the permission is granted and its app op allows it, -1 when the
         * permission check fails or no package can be found, and -2 when the permission is granted
         * but the op mode is not 0. A permission with no matching op counts as granted.
         */
        @JvmStatic
        fun checkAppPermissionOp(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName: String? = context.packageName
            // checkPermission returns -1 for denied, so any other result continues to the app-op
            // checks.
            if (context.checkPermission(permission, pid, uid) != -1) {
                val op = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // When the context reports no package name, the first package registered for
                    // this uid is used. A uid with no packages returns -1.
                    if (packageName == null) {
                        val packages = context.packageManager.getPackagesForUid(uid)
                        if (packages == null || packages.size <= 0) {
                            return -1
                        }
                        packageName = packages[0]
                    }
                    val startingUid = Process.myUid()
                    val startingPackageName = context.packageName
                    val mode: Int
                    // When the uid and package are this context's own, API 29 and above check the
                    // op for the calling uid and then for this uid under the op package name. Only
                    // a 0 from both gives mode 0.
                    if (startingUid == uid && Objects.equals(startingPackageName, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                            val callingUid = Binder.getCallingUid()
                            var result = if (appOpsManager == null) {
                                // Without an AppOpsManager, mode falls back to 1. That is
                                // non-zero, so the method returns -2.
                                1
                            } else {
                                appOpsManager.checkOpNoThrow(op, callingUid, packageName)
                            }
                            if (result == 0) {
                                val attribution = OpPackageNames.getOpPackageName(context)
                                result = appOpsManager?.checkOpNoThrow(op, uid, attribution) ?: 1
                            }
                            mode = result
                        } else {
                            // Below API 29, or when checking another package, the op is noted as a
                            // proxy op, and its mode decides the result.
                            mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                    }
                    if (mode != 0) {
                        return -2
                    }
                }
                return 0
            }
            return -1
        }

        /**
         * Builds one Compose navigation destination from the route key, the argument map and the
         * content lambda. It sets its enter, exit and pop-enter transitions, then adds it to the
         * graph builder's destinations. No pop-exit transition is set.
         */
        @JvmStatic
        fun registerCallbacks(
            callbackBuilder: GraphBuilder,
            preloader: RouteKey,
            connectionHelperProvider: Map<*, *>,
            defaultKey: TransitionLambda,
            proxyKey: TransitionLambda,
            safeKey: TransitionLambda,
            callbackProvider: ComposableLambda
        ) {
            val provider = callbackBuilder.navigatorProvider
            // The navigator is looked up by its Kotlin class and cast. A provider without a
            // ComposeNavigator registered makes this fail.
            val navigator = provider.getNavigator(Extensions.kotlinClass(ComposeNavigator::class.java)) as ComposeNavigator
            val destination = DestinationBuilder(navigator, preloader, connectionHelperProvider, callbackProvider)
            destination.enterTransition = defaultKey
            destination.exitTransition = proxyKey
            destination.popEnterTransition = safeKey
            callbackBuilder.destinations.add(destination.build())
        }

        /**
         * An IntArray is widened element by element, a LongArray is returned as is, and any other
         * value, including null, gives null. Example: [1, 2] becomes [1L, 2L].
         */
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                return LongArray(serializable.size) { serializable[it].toLong() }
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        @JvmStatic
        fun createFailure(exception: Throwable): ResultFailure {
            return ResultFailure(exception)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ensureParentDirs(file: File) {
            // The canonical path is resolved first, so relative paths and ".." segments get a real
            // parent. A file with no parent is left alone.
            val parent = file.canonicalFile.parentFile
            if (parent != null) {
                parent.mkdirs()
                // mkdirs returns false both on failure and when the directory already exists. The
                // isDirectory check tells those cases apart and throws only if there is still no
                // directory.
                if (!parent.isDirectory) {
                    throw IOException("Unable to create parent directories of $file")
                }
            }
        }

        @JvmStatic
        fun toVisibility(f0: ProtoVisibility?): DescriptorVisibility {
            // Maps each proto visibility to its descriptor counterpart. null and any value not
            // listed map to PRIVATE.
            return when (f0) {
                ProtoVisibility.INTERNAL -> DescriptorVisibilities.INTERNAL
                ProtoVisibility.PRIVATE -> DescriptorVisibilities.PRIVATE
                ProtoVisibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
                ProtoVisibility.PROTECTED -> DescriptorVisibilities.PROTECTED
                ProtoVisibility.PUBLIC -> DescriptorVisibilities.PUBLIC
                ProtoVisibility.LOCAL -> DescriptorVisibilities.LOCAL
                else -> DescriptorVisibilities.PRIVATE
            }
        }

        @JvmStatic
        fun generationalId(spec: WorkSpec): WorkGenerationalId {
            // Pairs the work spec's id with its generation, so two runs of the same id stay
            // distinct.
            return WorkGenerationalId(spec.id, spec.generation)
        }

        /**
         * Bit 0 is set when config is at or above THRESHOLD, and bit 1 when protocol equals 1.
         * Example: protocol 1 with a version below the threshold gives 2, and protocol 0 at the
         * threshold gives 1.
         */
        @JvmStatic
        fun computeFlags(protocol: Int, config: VersionValue): Int {
            val canWrite = config.compareTo(VersionValue.THRESHOLD) >= 0
            val isServer = protocol == 1

            return when {
                canWrite && isServer -> 3
                canWrite -> 1
                isServer -> 2
                else -> 0
            }
        }

        @JvmStatic
        @Throws(CryptoException::class)
        fun getCipher(transform: String): Cipher {
            // Each lookup failure is rethrown as CryptoException with the original cause attached,
            // so callers handle one exception type.
            try {
                return Cipher.getInstance(transform)
            } catch (e: NoSuchAlgorithmException) {
                throw CryptoException(e.toString(), e)
            } catch (e: NoSuchPaddingException) {
                throw CryptoException(e.toString(), e)
            } catch (e: NoSuchProviderException) {
                throw CryptoException("Unable to get a Cipher implementation of $transform using provider null", e)
            }
        }

        /**
         * Asks the running proxy service to measure server delay, then waits up to three seconds
         * for a broadcast with the result. It returns -1 when not connected, when the service mode
         * is neither 1 nor 2, or when the wait times out.
         */
        @JvmStatic
        fun measureServiceDelay(context: Context): Long {
            if (V2rayState.connectionState != ConnectionState.V2RAY_CONNECTED) {
                return -1L
            }

            val mode = V2rayState.serviceMode
            val intent: Intent
            // Mode 2 targets the proxy-only service and mode 1 the VPN service. Any other mode
            // returns -1 before any intent is sent.
            if (mode == 2) {
                intent = Intent(context, V2rayProxyOnlyService::class.java)
            } else {
                if (mode != 1) {
                    return -1L
                }
                intent = Intent(context, V2rayVPNService::class.java)
            }

            // A one-element array holds the result so the receiver can hand a value back to this
            // thread. It starts at -1, which is what is returned if nothing is stored.
            val delay = longArrayOf(-1L)
            val latch = CountDownLatch(1)

            // The command is sent before the receiver is registered. The reply broadcast uses an
            // action made from the package name plus a fixed suffix.
            intent.putExtra("COMMAND", ServiceCommand.MEASURE_DELAY)
            context.startService(intent)
            val broadcastReceiver = DelayReceiver(delay, context, latch)

            val filter = IntentFilter(context.packageName + ".CONNECTED_V2RAY_SERVER_DELAY")
            // From API 26 registration goes through a helper. Older versions call registerReceiver
            // directly.
            if (Build.VERSION.SDK_INT >= 26) {
                ReceiverRegistration.register(context, broadcastReceiver, filter)
            } else {
                context.registerReceiver(broadcastReceiver, filter)
            }

            try {
                // The call blocks the calling thread for up to 3000 ms. On timeout the receiver is
                // unregistered, with any error swallowed, and -1 is returned.
                if (!latch.await(3000L, TimeUnit.MILLISECONDS)) {
                    runCatching { context.unregisterReceiver(broadcastReceiver) }
                    return -1L
                }
            } catch (e: InterruptedException) {
                // If the wait is interrupted, the receiver is unregistered and the method
                // continues to return whatever delay[0] holds.
                e.printStackTrace()
                runCatching { context.unregisterReceiver(broadcastReceiver) }
            }

            return delay[0]
        }

        @JvmStatic
        fun lastElement(list: List<*>?): Any? {
            // For a non-null list, returns the last element, or throws NoSuchElementException when
            // the list is empty.
            if (list != null) {
                if (list.isEmpty()) {
                    throw NoSuchElementException()
                }
                return list[list.size - 1]
            }
            val iterator = list!!.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        /**
         * Measures outbound delay to url with the given core configuration. If that fails it
         * retries with the configuration unchanged, and it returns -1 when both attempts throw.
         */
        @JvmStatic
        fun measureDelayWithConfig(v2rayConfig: String, url: String): Long {
            // The core manager's instance is fetched first, so the singleton exists before any
            // delay is measured.
            V2rayCoreManager.getInstance()

            return try {
                val coreConfiguration = JSONObject(v2rayConfig)

                // The routing object keeps everything except its rules, so the probe is not
                // affected by routing rules. A configuration without a routing object throws here
                // and goes to the fallback.
                val routingObj = coreConfiguration.getJSONObject("routing")
                routingObj.remove("rules")

                // routing is removed and put back with the object that no longer has rules, so the
                // serialized configuration holds the trimmed version.
                coreConfiguration.remove("routing")
                coreConfiguration.put("routing", routingObj)

                Libv2ray.measureOutboundDelay(coreConfiguration.toString(), url)
            } catch (e: Exception) {
                try {
                    Log.e("getV2rayServerDelay", e.toString())
                    Libv2ray.measureOutboundDelay(v2rayConfig, url)
                } catch (e1: Exception) {
                    Log.e("getV2rayServerDelayCore", e1.toString())
                    -1L
                }
            }
        }

        @JvmStatic
        fun toSecurityLevel(modality: ProtoModality?): Int {
            // FINAL maps to 1, OPEN to 2, ABSTRACT to 3 and SEALED to 4. null and any other
            // modality map to 1, the same as FINAL.
            return when (modality) {
                ProtoModality.FINAL -> 1
                ProtoModality.OPEN -> 2
                ProtoModality.ABSTRACT -> 3
                ProtoModality.SEALED -> 4
                else -> 1
            }
        }

        @JvmStatic
        fun interleave(part1: String, part2: String): String {
            // part1 must be as long as part2 or exactly one character longer. Any other difference
            // throws IllegalArgumentException.
            if (part1.length - part2.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val mergedStr = StringBuilder(part1.length + part2.length)

            // Characters alternate, starting with part1. Example: "ace" and "bd" give "abcde", and
            // the last 'e' has no partner because part2 is shorter.
            for (position in part1.indices) {
                mergedStr.append(part1[position])
                if (part2.length > position) {
                    mergedStr.append(part2[position])
                }
            }

            return mergedStr.toString()
        }

        @JvmStatic
        fun logSlf4j(msg: String) {
            // Writes to standard error with an "SLF4J: " prefix rather than through any logger.
            System.err.println("SLF4J: $msg")
        }

        /**
         * A listener registered for requestKey whose lifecycle is at least STARTED gets the result
         * at once. Otherwise the result is stored in the manager under that key and replaces any
         * earlier one, so it can be delivered later.
         */
        @JvmStatic
        fun setFragmentResult(frg: Fragment, requestKey: String, result: Bundle) {
            val manager = frg.parentFragmentManager
            val fragmentResultListener = manager.resultListeners[requestKey] as LifecycleAwareResultListener?

            if (fragmentResultListener != null &&
                fragmentResultListener.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0
            ) {
                fragmentResultListener.listener.deliverResult(result, requestKey)
            } else {
                manager.results[requestKey] = result
            }

            // Level 2 gates this verbose trace, so nothing is logged unless FragmentManager
            // logging is enabled at that level.
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "Setting fragment result with key $requestKey and result $result")
            }
        }

        /**
         * Registers preloader as the result listener for requestKey on the parent fragment
         * manager. It is tied to the fragment's lifecycle and replaces any earlier listener for
         * the same key.
         */
        @JvmStatic
        fun setFragmentResultListener(frg: Fragment, requestKey: String, preloader: (Any?, Any?) -> Any?) {
            val manager = frg.parentFragmentManager
            val adapter = ResultListenerAdapter(preloader)

            val lifecycleO = frg.lifecycle
            // A destroyed lifecycle would never start again, so nothing is registered.
            if (lifecycleO.currentState == Lifecycle.State.DESTROYED) {
                return
            }

            val observer = ResultLifecycleObserver(manager, requestKey, adapter, lifecycleO)
            // put returns the listener that was there before. Its lifecycle observer is removed so
            // the old observer no longer acts on this key.
            val existing = manager.resultListeners.put(
                requestKey,
                LifecycleAwareResultListener(lifecycleO, adapter, observer)
            ) as LifecycleAwareResultListener?

            if (existing != null) {
                existing.lifecycle.removeObserver(existing.observer)
            }
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v(
                    "FragmentManager",
                    "Setting FragmentResultListener with key $requestKey lifecycleOwner $lifecycleO and listener $adapter"
                )
            }
            // The observer is added only after the map entry exists, so its lifecycle callbacks
            // always find the matching listener.
            lifecycleO.addObserver(observer)
        }

        /**
         * Binds or clears the handlers of six WebChromeClient message channels on binaryMessenger.
         * Each channel gets a handler for client with its own index, 0 to 5. A null client clears
         * every handler.
         */
        @JvmStatic
        fun setUpWebChromeClientChannels(binaryMessenger: BinaryMessenger, client: ChromeClientApi?) {
            val registrar = client?.registrar
            // The registrar's codec is used when one exists. Otherwise a default codec is built so
            // the channels can still be created and cleared.
            val messageCodec: MessageCodec = if (registrar != null) registrar.getCodec() else DefaultCodec(6)

            val constructorChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.pigeon_defaultConstructor",
                messageCodec,
                null,
                23
            )
            if (client != null) {
                constructorChannel.setMessageHandler(ChromeClientHandler(client, 0))
            } else {
                constructorChannel.setMessageHandler(null)
            }

            val fileChooserChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnShowFileChooser",
                messageCodec,
                null,
                23
            )
            if (client != null) {
                fileChooserChannel.setMessageHandler(ChromeClientHandler(client, 1))
            } else {
                fileChooserChannel.setMessageHandler(null)
            }

            val consoleMessageChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnConsoleMessage",
                messageCodec,
                null,
                23
            )
            if (client != null) {
                consoleMessageChannel.setMessageHandler(ChromeClientHandler(client, 2))
            } else {
                consoleMessageChannel.setMessageHandler(null)
            }

            val jsAlertChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsAlert",
                messageCodec,
                null,
                23
            )
            if (client != null) {
                jsAlertChannel.setMessageHandler(ChromeClientHandler(client, 3))
            } else {
                jsAlertChannel.setMessageHandler(null)
            }

            val jsConfirmChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsConfirm",
                messageCodec,
                null,
                23
            )
            if (client != null) {
                jsConfirmChannel.setMessageHandler(ChromeClientHandler(client, 4))
            } else {
                jsConfirmChannel.setMessageHandler(null)
            }

            val jsPromptChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsPrompt",
                messageCodec,
                null,
                23
            )
            if (client != null) {
                jsPromptChannel.setMessageHandler(ChromeClientHandler(client, 5))
                return
            }
            jsPromptChannel.setMessageHandler(null)
        }

        @JvmStatic
        fun View.setVisible(visible: Boolean) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun View.show() {
            setVisible(true)
        }

        /**
         * Reports whether bytes begins with subBytes. A null subBytes gives false, and an empty
         * one gives true. Example: [1, 2, 3] starts with [1, 2], but not with [2].
         */
        @JvmStatic
        fun startsWithBytes(bytes: ByteArray, subBytes: ByteArray?): Boolean {
            val prefix = subBytes ?: return false
            // Checking the length first keeps the loop's index inside bytes.
            if (bytes.size < prefix.size) {
                return false
            }
            repeat(prefix.size) { i ->
                if (bytes[i] != prefix[i]) {
                    return false
                }
            }
            return true
        }

        /**
         * Strips prefix plus the following dot from c. Example: "a.b.c" with prefix "a.b" gives
         * "c". An equal name gives ROOT, and a root prefix returns c unchanged.
         */
        @JvmStatic
        fun relativeName(c: QualifiedName, prefix: QualifiedName): QualifiedName {
            if (c != prefix && !prefix.isRoot()) {
                val name = c.asString()
                val prefixName = prefix.asString()
                // Matching text alone is not enough; the next character must be '.'. Example:
                // "a.bc" with prefix "a.b" is returned unchanged.
                if (!name.startsWith(prefixName, false) || name[prefixName.length] != '.') {
                    return c
                }
            }
            if (!prefix.isRoot()) {
                if (c == prefix) {
                    return QualifiedName.ROOT
                }
                return QualifiedName(c.asString().substring(prefix.asString().length + 1))
            }
            return c
        }

        @JvmStatic
        fun throwIfFailure(result: Any?) {
            // Rethrows the exception stored in a failure and does nothing for any other value,
            // including null.
            if (result is ResultFailure) {
                throw result.exception
            }
        }

        /**
         * Lays out one list row whose height is recorded through a remembered float state. A
         * TextEntry with an inline trailing element goes to ShowClickableListItem. Any other entry
         * becomes weighted content followed by an optional trailing element whose height comes
         * from that state.
         */
        @JvmStatic
        fun ShowListItem(
            item: ListEntry,
            trailingContent: RightElement?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-670485652)
            // Unlike the other screens, item sits in slot 1 and changed is ORed in without its
            // slots being masked. Slots 3–5 always compare the constants true, false and null.
            val dirty = (if (impl.changed(item)) 32 else 16) or changed or
                (if (impl.changed(trailingContent)) 256 else 128) or
                (if (impl.changedBoolean(true)) 2048 else 1024) or
                (if (impl.changedBoolean(false)) 16384 else 8192) or
                (if (impl.changedInstance(null)) 131072 else 65536)
            // 0x12493 checks bit 0 and the low bit of slots 0–5. 74898 (0x12492) means all of them
            // report unchanged.
            if ((0x12493 and dirty) == 74898 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val isClickableItem = item is TextEntry
                impl.startReplaceGroup(-1175100573)
                var heightValue = impl.rememberedValue()
                val empty = ComposerEmptyValues.EMPTY
                if (heightValue === empty) {
                    // The height state starts at Float.MAX_VALUE until the size callback stores a
                    // measured value.
                    heightValue = ComposeNodes.mutableFloatStateOf(Float.MAX_VALUE)
                    impl.updateRememberedValue(heightValue)
                }
                val maxHeight = heightValue as MutableFloatState
                impl.end(false)
                val density = (impl.consume(CompositionLocals.LOCAL_DENSITY) as Density).getDensity()
                val endPadding = ResourceComposables.dimens(impl).spaceMedium
                impl.startReplaceGroup(-1175093409)
                // Only a TextEntry gets medium top and bottom padding, each inside its own replace
                // group. Other entries get 0 with the same group layout.
                val topPadding = if (isClickableItem) ResourceComposables.dimens(impl).spaceMedium else 0f
                impl.end(false)
                impl.startReplaceGroup(-1175091105)
                val bottomPadding = if (isClickableItem) ResourceComposables.dimens(impl).spaceMedium else 0f
                impl.end(false)
                val modifierCompanion = EmptyModifier.INSTANCE
                val modifier = PaddingModifiers.paddingDefault(modifierCompanion, 0.0f, topPadding, endPadding, bottomPadding, 1)
                    .then(SizeModifiers.FILL_WHOLE_MAX_WIDTH)
                impl.startReplaceGroup(-1175087149)
                val densityChanged = impl.changedFloat(density)
                var sizeValue = impl.rememberedValue()
                // The size callback is rebuilt when density changes, and it is always given the
                // same height state.
                if (densityChanged || sizeValue === empty) {
                    sizeValue = HeightTracker(density, maxHeight, 1)
                    impl.updateRememberedValue(sizeValue)
                }
                val onSize = sizeValue as (Any?) -> Any?
                impl.end(false)
                val sizedModifier = LayoutModifiers.onSizeChanged(modifier, onSize)
                val alignedModifier = BoxScopeInstance.INSTANCE.align(sizedModifier, Alignments.CENTER)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, Alignments.CENTER_VERTICALLY, impl, 48)
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(impl, alignedModifier)
                val factory = NodeSetters.CONSTRUCTOR
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeNodes.set(impl, rowPolicy, NodeSetters.SET_MEASURE_POLICY)
                ComposeNodes.set(impl, locals, NodeSetters.SET_COMPOSITION_LOCALS)
                val setHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                if (impl.inserting || impl.rememberedValue() != hash) {
                    NodeOutlines.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                ComposeNodes.set(impl, materialized, NodeSetters.SET_MODIFIER)
                // The clickable path is taken only when the item is a TextEntry and the trailing
                // element is an InlineElement. Every other pair takes the else branch.
                if (isClickableItem && trailingContent is InlineElement) {
                    impl.startReplaceGroup(1376453956)
                    val clickableItem = item as TextEntry
                    val itemModifier = PaddingModifiers.paddingDefault(
                        SizeModifiers.height(modifierCompanion, maxHeight.getFloatValue()),
                        ResourceComposables.dimens(impl).spaceSmall, 0.0f, 0.0f, 0.0f, 14
                    )
                    val shifted = dirty shl 3
                    // shifted = dirty shl 3 moves slots 3–5 into the callee's slots 4–6. Slot 2
                    // (trailingContent) is kept as is and slot 0 is set to 6. item's slot 1 is not
                    // copied, so the callee compares item again.
                    ShowClickableListItem(
                        clickableItem,
                        trailingContent,
                        itemModifier,
                        impl,
                        (shifted and 0x380000) or (6 or (dirty and 0x380) or (0xe000 and shifted) or (0x70000 and shifted))
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(1376906401)
                    val contentModifier = ModifierSizing.fillWeight(
                        RowScopeImpl.alignedModifier(RowScopeImpl.INSTANCE, modifierCompanion),
                        1.0f
                    )
                    val shifted = dirty shr 3
                    // dirty shr 3 moves item's slot 1 into ListItemContent's slot 0.
                    ScreenComposables.ListItemContent(item, contentModifier, impl, shifted and 0xe)
                    if (trailingContent != null) {
                        impl.startReplaceGroup(1706993600)
                        impl.end(false)
                        val trailingModifier = PaddingModifiers.paddingDefault(
                            SizeModifiers.height(modifierCompanion, maxHeight.getFloatValue()),
                            ResourceComposables.dimens(impl).spaceSmall, 0.0f, 0.0f, 0.0f, 14
                        )
                        // The trailing element is top-aligned, padded at the start by the small
                        // spacing, and given the recorded height. It carries the test tag
                        // ListItem.rightElement.
                        RightElements.RightElement(
                            trailingContent,
                            TestTagModifiers.testTag(
                                trailingModifier.then(VerticalAlignElement(Alignments.TOP)),
                                "ListItem.rightElement"
                            ),
                            impl,
                            ((dirty shr 6) and 0xe) or (shifted and 0x380)
                        )
                    }
                    impl.end(false)
                }
                impl.end(true)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ListItemRestart(item, trailingContent, changed, 3)
            }
        }

        @JvmStatic
        fun createDensity(context: Context): DensityImpl {
            val fontScale = context.resources.configuration.fontScale
            return DensityImpl(
                context.resources.displayMetrics.density,
                fontScale,
                FontScaleConverters.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            )
        }

        /**
         * Shows a TextEntry as a weighted column. Its first row holds the title and an optional
         * trailing element, and below it is the subtitle filling the full width.
         */
        @JvmStatic
        fun ShowClickableListItem(
            item: TextEntry,
            trailingContent: RightElement?,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(1821007438)
            val rowScope = RowScopeImpl.INSTANCE
            // Slot 0 compares the row scope singleton. Slots 4–6 compare the constants true, false
            // and null passed on each call.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(rowScope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(item)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(trailingContent)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedBoolean(true)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (impl.changedBoolean(false)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(null)) 1048576 else 524288)
            }
            if ((0x92493 and dirty) == 599186 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val modifierCompanion = EmptyModifier.INSTANCE
                val weightedModifier = ModifierSizing.fillWeight(
                    RowScopeImpl.alignedModifier(rowScope, modifierCompanion),
                    1.0f
                )
                impl.startReplaceGroup(-943981937)
                val dimens = impl.consume(ThemeLocals.LOCAL_DIMENS) as Dimens
                impl.end(false)
                val spacing = dimens.spacing
                // The column spaces its children by the theme's spacing value, so the title row
                // and the subtitle are separated by that gap.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                    SpacedArrangement(spacing, Spacing.DEFAULT),
                    Alignments.START,
                    impl,
                    0
                )
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(impl, weightedModifier)
                val factory = NodeSetters.CONSTRUCTOR
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                ComposeNodes.set(impl, columnPolicy, setMeasurePolicy)
                val setLocals = NodeSetters.SET_COMPOSITION_LOCALS
                ComposeNodes.set(impl, locals, setLocals)
                val setHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                if (impl.inserting || impl.rememberedValue() != hash) {
                    NodeOutlines.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                val setModifier = NodeSetters.SET_MODIFIER
                ComposeNodes.set(impl, materialized, setModifier)

                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, Alignments.TOP, impl, 0)
                val rowHash = impl.compoundKeyHash
                val rowLocals = impl.currentCompositionLocalMap()
                val rowModifier = ModifierMaterializer.materialize(impl, modifierCompanion)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeNodes.set(impl, rowPolicy, setMeasurePolicy)
                ComposeNodes.set(impl, rowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != rowHash) {
                    NodeOutlines.updateCompositeKeyHash(rowHash, impl, rowHash, setHash)
                }
                ComposeNodes.set(impl, rowModifier, setModifier)

                val title = item.title
                val titleType = item.titleType
                val titleModifier = RowScopeImpl.alignedModifier(rowScope, modifierCompanion)
                impl.startReplaceGroup(-1164583895)
                impl.end(false)
                AuthExtensions.TitleText(title, titleModifier, titleType, null, true, impl, 24576, 0)
                impl.startReplaceGroup(-1164580342)
                if (trailingContent != null) {
                    impl.startReplaceGroup(-1164578363)
                    impl.end(false)
                    // The trailing element uses the caller's modifier with the test tag
                    // ListItem.rightElement. (dirty shr 6) and 0x38e moves trailingContent's slot
                    // 2 into the callee's slot 0.
                    RightElements.RightElement(
                        trailingContent,
                        TestTagModifiers.testTag(modifier.then(modifierCompanion), "ListItem.rightElement"),
                        impl,
                        (dirty shr 6) and 0x38e
                    )
                }
                impl.end(false)
                // This end(true) closes the row node. The subtitle below is a direct child of the
                // column, and the final end(true) closes the column.
                impl.end(true)
                val subtitle = item.subtitle
                val fillWidth = SizeModifiers.FILL_WHOLE_MAX_WIDTH
                impl.startReplaceGroup(-50040502)
                impl.end(false)
                AuthExtensions.SubtitleText(subtitle, fillWidth, null, null, true, impl, 24624, 4)
                impl.end(true)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = CellRestart(item, trailingContent, modifier, changed, 1)
            }
        }

        /**
         * Draws a list item inside a colored color scheme. The composable lambda captures the
         * modifiers, the padding callback, an unspecified color, the default shape and whether the
         * item is a TextEntry.
         */
        @JvmStatic
        fun ShowColoredListItem(
            item: ListEntry,
            backgroundModifier: Modifier,
            backgroundColor: UiComponents,
            trailingContent: RightElement?,
            extraPadding: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1567668893)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(item)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(backgroundModifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(backgroundColor)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(trailingContent)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedBoolean(true)) 16384 else 8192)
            }
            // 0xd80000 sets both low bits of slots 6 and 7. Those slots are then treated as fixed
            // and never compared.
            val dirtyWithDefaults = (if ((0x30000 and changed) == 0) {
                dirty or (if (impl.changedBoolean(false)) 131072 else 65536)
            } else {
                dirty
            }) or 0xd80000
            val dirtyWithClick = if ((0x6000000 and changed) == 0) {
                dirtyWithDefaults or (if (impl.changedInstance(extraPadding)) 67108864 else 33554432)
            } else {
                dirtyWithDefaults
            }
            // Slot 9's bits are forced on before the test, so the ten-slot mask 0x12492493 can
            // match 0x12492492 when slots 0–5 and 8 report unchanged.
            if (((dirtyWithClick or 0x30000000) and 0x12492493) == 306783378 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val isTextItem = item is TextEntry
                impl.startReplaceGroup(2034538200)
                val color = Colors.UNSPECIFIED
                impl.end(false)
                impl.startReplaceGroup(2034541424)
                impl.end(false)
                ImageComposables.WithColorScheme(
                    ColorMode.Colored,
                    ComposableLambdas.remember(
                        -832142448,
                        ColoredItemContent(
                            backgroundModifier, extraPadding, color, Shapes.DEFAULT,
                            isTextItem, backgroundColor, item, trailingContent
                        ),
                        impl
                    ),
                    impl,
                    54
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ColoredItemRestart(item, backgroundModifier, backgroundColor, trailingContent, extraPadding, changed, 0)
            }
        }

        /**
         * Turns an HTTP response into either its body or a ResultFailure and never throws. A
         * success without a body and a failure without an error body both become TechnicalFailure.
         */
        @JvmStatic
        fun getOrThrow(t: HttpResponse): Any {
            return try {
                if (t.raw.isSuccessful) {
                    val body = t.body
                    if (body != null) {
                        body
                    } else {
                        createFailure(TechnicalFailure())
                    }
                } else {
                    val errorBody = t.errorBody
                    if (errorBody != null) {
                        val bodyError = errorBody.string()
                        // A null parse result throws from !! inside the try. It therefore ends up
                        // as the failure that exceptionToFailure produces.
                        val errorResponse = ApiJson.GSON.parse(ErrorResponse::class.java, bodyError) as ErrorResponse?
                        createFailure(AuthExtensions.errorResponseToFailure(errorResponse!!))
                    } else {
                        createFailure(TechnicalFailure())
                    }
                }
            } catch (e: Exception) {
                // Any exception, whether from reading the error body, parsing or mapping, is
                // turned into a failure value.
                createFailure(AuthExtensions.exceptionToFailure(e))
            }
        }

        /**
         * Runs block and returns the value inside its ResultBox. A result of another type throws
         * ClassCastException, which is caught and returned as a failure like any other exception.
         */
        @JvmStatic
        suspend fun runApiCall(block: suspend () -> Any?): Any? {
            return try {
                (block() as ResultBox).value
            } catch (e: Exception) {
                createFailure(AuthExtensions.exceptionToFailure(e))
            }
        }

        @JvmStatic
        fun toApiFailure(apiErrorBodyResponse: ApiErrorBodyResponse): Failure {
            // Maps each API error body to a domain failure. Only the email-taken and phone-limit
            // rule errors have their own types. Any other rule, and any response type not listed,
            // becomes TechnicalFailure.
            return when (apiErrorBodyResponse) {
                is TechnicalErrorResponse -> TechnicalFailure(
                    apiErrorBodyResponse.retryAfter?.toLong()
                )
                is AuthenticationTokenErrorResponse -> InvalidTokenFailure
                is ArgumentsParametersErrorResponse -> IllegalParametersFailure(apiErrorBodyResponse.parameterNames)
                is ArgumentRuleViolationErrorResponse -> {
                    if (apiErrorBodyResponse.rule is RegistrationSetEmailRulesViolationError) {
                        when (apiErrorBodyResponse.rule as RegistrationSetEmailRulesViolationError) {
                            RegistrationSetEmailRulesViolationError.EMAIL_ALREADY_TAKEN ->
                                RegistrationRuleViolationFailure(RegistrationRuleViolationType.EMAIL_ALREADY_TAKEN)
                            else -> TechnicalFailure()
                        }
                    } else if (apiErrorBodyResponse.rule is RegistrationSetPhoneRulesViolationError) {
                        when (apiErrorBodyResponse.rule as RegistrationSetPhoneRulesViolationError) {
                            RegistrationSetPhoneRulesViolationError.PHONE_NUMBER_LIMIT_REACHED ->
                                RegistrationRuleViolationFailure(RegistrationRuleViolationType.PHONE_NUMBER_LIMIT_REACHED)
                            else -> TechnicalFailure()
                        }
                    } else {
                        TechnicalFailure()
                    }
                }
                else -> TechnicalFailure()
            }
        }

        /**
         * Shows a centred circular progress indicator inside a box that fills its space. The
         * indicator is padded horizontally by the large spacing and sized by the theme.
         */
        @JvmStatic
        fun ShowFooter(composer: Composer, changed: Int) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1956029365)
            // With no parameters, changed == 0 is the only way to skip. Any nonzero flag from the
            // caller forces a recompose.
            if (changed == 0 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                val fillModifier = SizeModifiers.FILL_WHOLE_MAX_SIZE
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(impl, fillModifier)
                val nodeCompanion = UiNode.COMPANION
                val factory = NodeSetters.CONSTRUCTOR
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setHash = CompositionHelpers.applyPolicyAndLocals(nodeCompanion, impl, boxPolicy, impl, locals)
                if (impl.inserting || impl.rememberedValue() != hash) {
                    NodeHashHelpers.setCompositeKeyHash(hash, impl, hash, setHash)
                }
                ComposeNodes.set(impl, materialized, NodeSetters.SET_MODIFIER)
                val boxScope = BoxScopeInstance.INSTANCE
                val indicatorModifier = SizeModifiers.size(
                    PaddingModifiers.symmetricPaddingDefault(
                        boxScope.align(EmptyModifier.INSTANCE, Alignments.CENTER),
                        ResourceComposables.dimens(impl).spaceLarge,
                        0.0f,
                        2
                    ),
                    ResourceComposables.dimens(impl).progressSize
                )
                val strokeWidth = ResourceComposables.dimens(impl).strokeWidth
                ProgressIndicators.CircularProgress(
                    indicatorModifier,
                    ResourceComposables.colors(impl).accent.primary,
                    strokeWidth,
                    0L,
                    0,
                    impl,
                    0,
                    24
                )
                impl.end(true)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = AuxTokenRestart(changed, 4)
            }
        }

    }

    /**
     * beginElement always runs first to position the output, so an override that rejects booleans
     * throws only after the element has started.
     */
    fun encodeBooleanElement(descriptor: ElementDescriptor, index: Int, value: Boolean) {
        beginElement(descriptor, index)
        writeBoolean(value)
    }

    /**
     * After beginElement, returns the builder for the element descriptor at index. The caller
     * writes the inline value through that builder, not through this encoder.
     */
    fun writer(descriptor: InlineClassDescriptor, index: Int): ValueBuilder {
        beginElement(descriptor, index)
        return builder(descriptor.elementDescriptorAt(index))
    }

    fun encodeIntElement(index: Int, value: Int, descriptor: ElementDescriptor) {
        beginElement(descriptor, index)
        writeInt(value)
    }

    fun encodeSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        serializer: ValueSerializer,
        value: Any?
    ) {
        beginElement(descriptor, index)
        writeSerializable(serializer, value)
    }

    fun encodeStringElement(descriptor: ElementDescriptor, index: Int, value: String) {
        beginElement(descriptor, index)
        writeString(value)
    }

    /**
     * Structures share this encoder, so fields of nested objects keep writing through the same
     * beginElement and write methods.
     */
    override fun openStructure(descriptor: ElementDescriptor): ObjectWriter {
        return this
    }

    fun encodeUnsupported(value: Any) {
        // Every primitive write funnels here. The error message names the value's class and the
        // encoder's class.
        throw SerializationError("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    /**
     * Ending a structure does nothing here, since openStructure returns this encoder without
     * changing any state.
     */
    override fun clearField(descriptor: ElementDescriptor) {
    }

    override fun writeDouble(d: Double) {
        encodeUnsupported(d)
    }

    override fun writeByte(b: Byte) {
        encodeUnsupported(b)
    }

    override fun writeIndex(enumDescriptor: ElementDescriptor, index: Int) {
        encodeUnsupported(index)
    }

    /**
     * Returning true means every element is written, including those that hold default values.
     */
    override fun hasField(descriptor: ElementDescriptor): Boolean {
        return true
    }

    override fun writeLong(l: Long) {
        encodeUnsupported(l)
    }

    override fun writeShort(s: Short) {
        encodeUnsupported(s)
    }

    override fun writeBoolean(z: Boolean) {
        encodeUnsupported(z)
    }

    override fun writeFloat(f: Float) {
        encodeUnsupported(f)
    }

    override fun writeChar(c: Char) {
        encodeUnsupported(c)
    }

    /**
     * A nullable serializer always gets the value, null included. A non-nullable serializer gets
     * only non-null values, and a null then calls reset() instead.
     */
    override fun writeObject(descriptor: ElementDescriptor, index: Int, serializer: ValueSerializer, value: Any?) {
        beginElement(descriptor, index)

        if (serializer.descriptor.isNullable()) {
            writeSerializable(serializer, value)
        } else if (value == null) {
            reset()
        } else {
            writeSerializable(serializer, value)
        }
    }

    override fun writeInt(i: Int) {
        encodeUnsupported(i)
    }

    override fun writeString(value: String) {
        encodeUnsupported(value)
    }

    /**
     * Called before every element write with the containing descriptor and the element's index.
     * Subclasses use it to set where the next value goes.
     */
    abstract fun beginElement(descriptor: ElementDescriptor, index: Int)

    /**
     * Writes value with serializer. encodeSerializableElement and writeObject call it after
     * beginElement.
     */
    abstract override fun writeSerializable(serializer: ValueSerializer, value: Any?)

    /**
     * Supplies the ValueBuilder that writer hands out for an inline element's descriptor.
     */
    abstract override fun builder(descriptor: ElementDescriptor): ValueBuilder

}
