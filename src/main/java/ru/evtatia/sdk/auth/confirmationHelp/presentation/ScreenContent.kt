/*
 * Draws one of several auth screen bodies, bottom-sheet contents or top-bar actions, picked by
 * caseIndex, through a single three-argument function that Compose calls with a first argument, a
 * Composer and an Int of changed bits. Each branch casts capturedValue to its own state type and
 * callback to its handler, then either skips when the changed bits and the Composer allow it, or
 * emits content. The screen branches build layout nodes by hand in one fixed order: start a
 * reusable node, create or reuse it, set measure policy, composition locals, key hash and
 * modifier, emit children, end the node. Every start call must stay paired with its end call, or
 * the Composer's group structure breaks. The instance keeps no mutable state of its own, since all
 * three fields are vals; remembered values live in the Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package ru.evtatia.sdk.auth.confirmationHelp.presentation

import C.k_2
import C.o_2
import C.v_2
import C.x_2

import M0.L_2

import O.h0_2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag

import callbacks.SelectCallback

import components.Components

import countries.CountryList

import d4.d_2

import password.PasswordFinishScreen

import ru.evtatia.sdk.auth.QrAuthConfig
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.RulesViolationFailure
import ru.evtatia.sdk.auth.oauth.failure.presentation.OauthFailureUiState
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessSheetState
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessSheetState
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.MessageSheetState
import ru.evtatia.sdk.auth.password.finish.presentation.PasswordFinishIdle
import ru.evtatia.sdk.auth.password.finish.presentation.PasswordFinishSuccess
import ru.evtatia.sdk.auth.password.finish.presentation.PasswordFinishUiState
import ru.evtatia.sdk.auth.phone.countries.presentation.CountriesUiState
import ru.evtatia.sdk.auth.qrAuth.failure.presentation.QrAuthFailureUiState
import ru.evtatia.sdk.auth.ui.compose.TwoFaScreens
import ru.evtatia.sdk.auth.utils.ComposeUtils
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.TwoFaConfirmationHelpContent
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.TwoFaConfirmationHelpUiState
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmContent
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmContent
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmUiState

import sheets.SheetHeaders

import theme.ThemeLocals

import ui.AuthUi

/**
 * Composable content of several auth screens and bottom sheets, selected by [caseIndex].
 */
class ScreenContent(
    val capturedValue: Any?,
    val callback: Function<*>,
    val caseIndex: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Takes the function first and the captured value second, then forwards them to the primary
     * constructor in its own order, so both orders end up with the same fields and the function
     * stored as callback.
     */
    constructor(function: () -> Any?, capturedValue: Any?, caseIndex: Int) : this(
        capturedValue,
        function,
        caseIndex
    )

    /**
     * Compose calls this as a composable lambda. p2 is the Composer and p3 carries changed bits,
     * and p1 is the content padding in the screen branches. Branches 2, 3, 4, 6, 9, 11 and the
     * fallback never read p1.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // caseIndex values 0 to 11 each have their own branch, and any other value, negative or
        // large, falls to the SMS top-bar action at the end.
        when (caseIndex) {
            0 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // When bits 1 and 2 are both clear, the caller gave no verdict on the padding, so
                // the Composer is asked: 4 marks it different, 2 marks it the same. Example: p3 =
                // 16 with unchanged padding gives 18, and with changed padding gives 20.
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composer.changed(paddingValues)) 4 else 2)
                } else {
                    intValue
                }
                // Skips when the padding did not change
                if ((changed and 0x13) == 18 && composer.skipping) {
                    // Mask 0x13 keeps bits 0, 1 and 4, and skipping needs exactly 18. With p3 = 16
                    // and unchanged padding, 18 and 0x13 = 18, so the group is skipped while the
                    // Composer is skipping. With changed padding, 20 and 0x13 = 16, so the column
                    // is rebuilt.
                    composer.skipToGroupEnd()
                } else {
                    // fillMaxSize comes before padding, so the column claims the whole area and
                    // then insets its content by p1.
                    val modifier = Modifier.fillMaxSize().padding(paddingValues)
                    // The cast is nullable, so a null state gets through here and simply leaves
                    // the column empty below.
                    val state = capturedValue as ConfirmationHelpUiState?
                    val onBack = callback as () -> Unit
                    // v_2.a is given k_2.d, Alignment.Start, the composer and 6; its result is
                    // installed as this column's measure policy.
                    val measurePolicy = v_2.a(k_2.d, Alignment.Start, composer, 6)
                    // Column layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    // The key hash, local map and materialized modifier are all read before
                    // startReusableNode, so they come from the position where the node is being
                    // emitted.
                    val localMap = composer.currentCompositionLocalMap
                    // materializeModifier resolves composed modifier elements against this
                    // Composer before the modifier is stored on the node.
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    // Opens the node group, which the endNode at the end of this branch must
                    // close.
                    composer.startReusableNode()
                    // On first insertion a new ComposeUiNode is built from factory. On
                    // recomposition useNode attaches to the existing node, so the setters below
                    // update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set stores the value and runs the setter when inserting or when the
                    // value differs from the stored one, so unchanged properties cost no node
                    // update.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is pushed by hand with the same remembered-value check that
                    // Updater.set uses, so the setter runs on insertion or when the node's key
                    // hash has changed.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Replace group 632507986 wraps the state-dependent child, so the Composer can
                    // drop or insert it when the state switches type.
                    composer.startReplaceGroup(632507986)
                    // Any state other than ConfirmationHelpContent, null included, emits no child,
                    // and the column stays empty.
                    if (state is ConfirmationHelpContent) {
                        // The final 0 passes no changed bits, so confirmationHelpContent gets no
                        // same-or-different verdict for state and onBack.
                        AuthUi.confirmationHelpContent(state, onBack, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Closes the node opened by startReusableNode above.
                    composer.endNode()
                }
            }
            1 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composer.changed(padding)) 4 else 2)
                } else {
                    intValue
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike case 0, no fillMaxSize is applied before the padding.
                    val modifier = Modifier.padding(padding)
                    val state = capturedValue as OauthFailureUiState?
                    val onRetry = callback as () -> Unit
                    // o_2.e is given Alignment.TopStart and false; its result becomes this box's
                    // measure policy.
                    val measurePolicy = o_2.e(Alignment.TopStart, false)
                    // Box layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Group -622312406 brackets the failure content; it is opened before the null
                    // check, so the throw below leaves it unclosed.
                    composer.startReplaceGroup(-622312406)
                    // A null state throws NoWhenBranchMatchedException. Every non-null
                    // OauthFailureUiState shows the same content, and none of its fields are read
                    // here.
                    if (state == null) {
                        throw NoWhenBranchMatchedException()
                    }
                    // onRetry, the callback cast to a no-argument function, goes to failureContent
                    // with 0 changed bits.
                    Components.failureContent(onRetry, composer, 0)
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            2 -> {
                // The sheet state is cast to a non-null type, so a null capturedValue throws at
                // this cast. The email is read before the skip check.
                val sheetState = capturedValue as ChangeEmailSuccessSheetState
                val email = sheetState.email
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Sheet branches test mask 0x11, bits 0 and 4, and never ask the Composer about a
                // parameter. With p3 = 16 the branch skips while the Composer is skipping; with p3
                // = 17 or 0 the masked value is 17 or 0, so it recomposes.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The group opens whether or not the email is present, so the message and
                    // button after it keep their slot positions when the email turns null or back.
                    composer.startReplaceGroup(-2102072374)
                    // With a null email no title is emitted, but the message and button below are
                    // still shown.
                    if (email != null) {
                        val modifier = Modifier
                            .testTag("ChangeEmailSuccessBottomSheetTestTags.titleText")
                            .fillMaxWidth()
                        // Start, end and top all use defaultSpacing. The title gets no bottom
                        // padding, so the gap below it comes from the message's smallSpacing top
                        // padding.
                        val start = AuthUi.dimens(composer).defaultSpacing
                        val end = AuthUi.dimens(composer).defaultSpacing
                        val titleModifier = modifier.padding(
                            start = start,
                            top = AuthUi.dimens(composer).defaultSpacing,
                            end = end
                        )
                        val title: String
                        // Both titles are given the email as their only argument.
                        if (sheetState.useAlternativeTitle) {
                            composer.startReplaceGroup(-1527488176)
                            title = d_2.k0(R.string.ym_auth_change_email_success_title_added, arrayOf<Any>(email), composer)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1527363277)
                            title = d_2.k0(R.string.ym_auth_change_email_success_title, arrayOf<Any>(email), composer)
                            composer.endReplaceGroup()
                        }
                        // The title text, titleModifier and AuthUi.typography(composer).titleStyle
                        // are the values this call varies; the other arguments are zeros and
                        // false.
                        h0_2.a(
                            title, titleModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            AuthUi.typography(composer).titleStyle, composer, 0
                        )
                    }
                    composer.endReplaceGroup()
                    // This fillMaxWidth modifier serves as the base for both the message and the
                    // button modifiers.
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    val start = AuthUi.dimens(composer).defaultSpacing
                    val end = AuthUi.dimens(composer).defaultSpacing
                    // The message sits smallSpacing below the title and defaultSpacing above the
                    // button, with default spacing at both sides.
                    val messageModifier = fillMaxWidth.padding(
                        start = start,
                        top = AuthUi.dimens(composer).smallSpacing,
                        end = end,
                        bottom = AuthUi.dimens(composer).defaultSpacing
                    )
                    // L_2.a is given the body style and the secondary text colour, with the other
                    // arguments zero or null; its result styles the message text.
                    h0_2.a(
                        d_2.l0(composer, R.string.ym_auth_change_email_success_text), messageModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        L_2.a(
                            AuthUi.typography(composer).bodyStyle,
                            AuthUi.colors(composer).text.secondary,
                            0L,
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        composer,
                        0
                    )
                    // The button has no top padding, so its gap above is the message's
                    // defaultSpacing bottom padding.
                    val buttonModifier = fillMaxWidth.padding(
                        start = AuthUi.dimens(composer).defaultSpacing,
                        end = AuthUi.dimens(composer).defaultSpacing,
                        bottom = AuthUi.dimens(composer).defaultSpacing
                    )
                    // The same callback the sheet was built with becomes the button's click
                    // handler, labelled with ym_auth_change_success_done.
                    Components.primaryButton(
                        d_2.l0(composer, R.string.ym_auth_change_success_done),
                        buttonModifier,
                        false,
                        false,
                        callback as () -> Unit,
                        composer,
                        0,
                        12
                    )
                }
            }
            3 -> {
                // The layout matches the email sheet, but with phone in place of email and no
                // alternative title. A null sheet state throws at this cast.
                val phone = (capturedValue as ChangePhoneSuccessSheetState).phone
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Group 1984041211 opens whether or not phone is present, so the message and
                    // button keep their slot positions either way.
                    composer.startReplaceGroup(1984041211)
                    // A null phone drops the title, but the message and button remain.
                    if (phone != null) {
                        val modifier = Modifier
                            .testTag("ChangePhoneSuccessBottomSheetTestTags.titleText")
                            .fillMaxWidth()
                        val start = AuthUi.dimens(composer).defaultSpacing
                        val end = AuthUi.dimens(composer).defaultSpacing
                        val titleModifier = modifier.padding(
                            start = start,
                            top = AuthUi.dimens(composer).defaultSpacing,
                            end = end
                        )
                        // The phone is the single argument handed to d_2.k0 with
                        // ym_auth_change_phone_success_title.
                        h0_2.a(
                            d_2.k0(R.string.ym_auth_change_phone_success_title, arrayOf<Any>(phone), composer), titleModifier,
                            0L, 0L, 0L, 0L, 0, false, 0, 0,
                            AuthUi.typography(composer).titleStyle, composer, 0
                        )
                    }
                    composer.endReplaceGroup()
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    val start = AuthUi.dimens(composer).defaultSpacing
                    val end = AuthUi.dimens(composer).defaultSpacing
                    val messageModifier = fillMaxWidth.padding(
                        start = start,
                        top = AuthUi.dimens(composer).smallSpacing,
                        end = end,
                        bottom = AuthUi.dimens(composer).defaultSpacing
                    )
                    // The body style and secondary text colour are combined through L_2.a, as in
                    // the email sheet.
                    h0_2.a(
                        d_2.l0(composer, R.string.ym_auth_change_phone_success_text), messageModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        L_2.a(
                            AuthUi.typography(composer).bodyStyle,
                            AuthUi.colors(composer).text.secondary,
                            0L,
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        composer,
                        0
                    )
                    val buttonModifier = fillMaxWidth.padding(
                        start = AuthUi.dimens(composer).defaultSpacing,
                        end = AuthUi.dimens(composer).defaultSpacing,
                        bottom = AuthUi.dimens(composer).defaultSpacing
                    )
                    // This uses the same done label and callback handling as the email sheet.
                    Components.primaryButton(
                        d_2.l0(composer, R.string.ym_auth_change_success_done),
                        buttonModifier,
                        false,
                        false,
                        callback as () -> Unit,
                        composer,
                        0,
                        12
                    )
                }
            }
            4 -> {
                // Both the message text and the button label come from the sheet state, not from
                // resources.
                val sheetState = capturedValue as MessageSheetState
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    // padding(defaultSpacing) insets all four sides of the text, whereas the other
                    // sheets pad each side separately.
                    val modifier = fillMaxWidth.padding(AuthUi.dimens(composer).defaultSpacing)
                    h0_2.a(
                        sheetState.text, modifier, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        AuthUi.typography(composer).titleStyle, composer, 0
                    )
                    // The button gets side and bottom padding only, so the text's bottom padding
                    // separates the two.
                    val buttonModifier = fillMaxWidth.padding(
                        start = AuthUi.dimens(composer).defaultSpacing,
                        end = AuthUi.dimens(composer).defaultSpacing,
                        bottom = AuthUi.dimens(composer).defaultSpacing
                    )
                    // sheetState.buttonText labels the button, and the callback is its click
                    // handler.
                    Components.primaryButton(
                        sheetState.buttonText,
                        buttonModifier,
                        false,
                        false,
                        callback as () -> Unit,
                        composer,
                        0,
                        12
                    )
                }
            }
            5 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composer.changed(padding)) 4 else 2)
                } else {
                    intValue
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // As in case 0, the column fills the area and is then inset by p1.
                    val modifier = Modifier.fillMaxSize().padding(padding)
                    val state = capturedValue as PasswordFinishUiState?
                    val onFinish = callback as () -> Unit
                    // Arrangement.Top with 0 is used here, where cases 0 and 10 pass k_2.d with 6.
                    val measurePolicy = v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    // Column layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Group 1219329671 brackets the state-dependent child.
                    composer.startReplaceGroup(1219329671)
                    // PasswordFinishSuccess shows the success content with onFinish, and
                    // PasswordFinishIdle shows nothing. Any other value, null included, throws
                    // NoWhenBranchMatchedException.
                    if (state is PasswordFinishSuccess) {
                        PasswordFinishScreen.successContent(onFinish, composer, 6)
                    } else if (state !is PasswordFinishIdle) {
                        throw NoWhenBranchMatchedException()
                    }
                    composer.endReplaceGroup()
                    // Closes the column; a throw above skips this call.
                    composer.endNode()
                }
            }
            6 -> {
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // onSelect is kept as an untyped one-argument function, and its argument type is
                // not checked here.
                val onSelect = callback as Function1<*, *>
                val countriesState = capturedValue as CountriesUiState?
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The header is emitted on every pass that is not skipped, outside the
                    // remember group below.
                    SheetHeaders.header(d_2.l0(composer, R.string.ym_auth_countries_title), null, 0, composer, 0)
                    // Group -781721751 holds the remembered click handler, so its slot is found at
                    // the same place on each pass.
                    composer.startReplaceGroup(-781721751)
                    // changedInstance compares countriesState by identity and changed compares
                    // onSelect by equality. The non-short-circuit or runs both calls, so both
                    // record their current values.
                    val invalid = composer.changedInstance(countriesState) or composer.changed(onSelect)
                    var remembered = composer.rememberedValue()
                    // A new SelectCallback is built on first composition (rememberedValue is
                    // Composer.Empty) or when either input changed. Otherwise the stored one is
                    // reused, so countryList keeps getting the same handler instance.
                    if (invalid || remembered == Composer.Empty) {
                        remembered = SelectCallback(14, countriesState, onSelect)
                        composer.updateRememberedValue(remembered)
                    }
                    val onCountryClick = remembered as Function1<*, *>
                    composer.endReplaceGroup()
                    // countriesState is not passed to countryList directly; it is held by
                    // onCountryClick.
                    CountryList.countryList(0, 255, null, null, null, null, composer, null, null, onCountryClick, false)
                }
            }
            7 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composer.changed(padding)) 4 else 2)
                } else {
                    intValue
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillMaxSize is kept separate so the inner box can reuse it without the
                    // padding.
                    val fillMaxSize = Modifier.fillMaxSize()
                    val modifier = fillMaxSize.padding(padding)
                    // The state is cast to a non-null type, so a null capturedValue throws here.
                    val state = capturedValue as QrAuthFailureUiState
                    val onRetry = callback as () -> Unit
                    val measurePolicy = v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    // Column layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // Centered box layout node
                    val boxMeasurePolicy = o_2.e(Alignment.Center, false)
                    // The box's key hash and locals are read after the column's node is open, so
                    // they describe the nested position.
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocalMap = composer.currentCompositionLocalMap
                    // The box takes fillMaxSize alone, because the column already carries the
                    // padding.
                    val boxModifier = composer.materializeModifier(fillMaxSize)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        // The same factory is reused, since both nodes in this branch are
                        // ComposeUiNode instances.
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setBoxKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        composer.updateRememberedValue(boxKeyHash)
                        composer.apply(boxKeyHash, setBoxKeyHash)
                    }
                    // setModifier is the setter fetched for the column, reused for the box.
                    Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                    // failure is read here for the title and again below for the subtitle, and
                    // each mapping sits in its own replace group.
                    val failure: Failure? = state.failure
                    composer.startReplaceGroup(-1635714163)
                    val title: String
                    // A null failure gives ym_auth_qr_failure_title, RulesViolationFailure gives
                    // ym_auth_qr_failure_title_rules, and any other failure gives
                    // ym_auth_qr_failure_title_other. Each branch has its own group key.
                    if (failure == null) {
                        composer.startReplaceGroup(-517451776)
                        title = d_2.l0(composer, R.string.ym_auth_qr_failure_title)
                        composer.endReplaceGroup()
                    } else if (failure is RulesViolationFailure) {
                        composer.startReplaceGroup(-517448960)
                        title = d_2.l0(composer, R.string.ym_auth_qr_failure_title_rules)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-517446788)
                        title = d_2.l0(composer, R.string.ym_auth_qr_failure_title_other)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // The action label does not depend on the failure.
                    val actionText = d_2.l0(composer, R.string.ym_auth_qr_failure_action)
                    val subtitleFailure: Failure? = state.failure
                    composer.startReplaceGroup(1540503365)
                    val subtitle: String
                    // Other failures get ym_auth_qr_failure_subtitle_other, while both null and
                    // RulesViolationFailure resolve to ym_auth_qr_failure_subtitle.
                    if (subtitleFailure == null) {
                        composer.startReplaceGroup(-1873074944)
                        subtitle = d_2.l0(composer, R.string.ym_auth_qr_failure_subtitle)
                        composer.endReplaceGroup()
                    } else if (subtitleFailure is RulesViolationFailure) {
                        composer.startReplaceGroup(-1873072064)
                        subtitle = d_2.l0(composer, R.string.ym_auth_qr_failure_subtitle)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1873069827)
                        subtitle = d_2.l0(composer, R.string.ym_auth_qr_failure_subtitle_other)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // statusContent gets a null modifier, the failure drawable, both texts, the
                    // action label and onRetry.
                    Components.statusContent(
                        null,
                        AuthUi.painterResource(R.drawable.ym_auth_qr_failure, composer, 0),
                        title,
                        subtitle,
                        actionText,
                        false,
                        false,
                        onRetry,
                        composer,
                        0,
                        97
                    )
                    // Two endNode calls close the box first and then the column, in reverse of the
                    // order they were opened.
                    composer.endNode()
                    composer.endNode()
                }
            }
            8 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composer.changed(padding)) 4 else 2)
                } else {
                    intValue
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxSize = Modifier.fillMaxSize()
                    val modifier = fillMaxSize.padding(padding)
                    val onClose = callback as () -> Unit
                    // config is nullable, and a null config falls back to the resource subtitle
                    // below.
                    val config = capturedValue as QrAuthConfig?
                    val verticalArrangement = Arrangement.Top
                    val horizontalAlignment = Alignment.Start
                    // The outer and inner columns share this arrangement and alignment.
                    val measurePolicy = v_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    // Outer column layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // Inner column layout node
                    val innerModifier = x_2.a(Modifier)
                    val innerMeasurePolicy = v_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocalMap = composer.currentCompositionLocalMap
                    val innerMaterialized = composer.materializeModifier(innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(innerMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(innerLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setInnerKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        composer.updateRememberedValue(innerKeyHash)
                        composer.apply(innerKeyHash, setInnerKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(innerMaterialized, setModifier)
                    val title = d_2.l0(composer, R.string.ym_auth_qr_success_title)
                    // A non-null authQrSuccessSubtitle from config is used as the subtitle.
                    // Example: config = null makes config?.authQrSuccessSubtitle null, so
                    // ym_auth_qr_success_subtitle is used.
                    val authQrSuccessSubtitle = config?.authQrSuccessSubtitle
                    // The group wraps the fallback, whose resource lookup runs only when the
                    // config subtitle is null.
                    composer.startReplaceGroup(-1102683362)
                    val subtitle = authQrSuccessSubtitle ?: d_2.l0(composer, R.string.ym_auth_qr_success_subtitle)
                    composer.endReplaceGroup()
                    // statusContent gets fillMaxSize as its modifier, with null action text and a
                    // null action callback, so no retry handler is passed.
                    Components.statusContent(
                        fillMaxSize,
                        AuthUi.painterResource(R.drawable.ym_ic_email_message, composer, 0),
                        title,
                        subtitle,
                        null,
                        false,
                        false,
                        null,
                        composer,
                        6,
                        240
                    )
                    // Closes the inner column, so the close button below becomes a child of the
                    // outer column, placed after the status content.
                    composer.endNode()
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    composer.startReplaceGroup(-943981937)
                    // The dimens are read straight from ThemeLocals.localDimens three times, once
                    // per padding side, each time inside a group keyed -943981937.
                    val startDimens = composer.consume(ThemeLocals.localDimens)
                    composer.endReplaceGroup()
                    val start = startDimens.defaultSpacing
                    composer.startReplaceGroup(-943981937)
                    val endDimens = composer.consume(ThemeLocals.localDimens)
                    composer.endReplaceGroup()
                    val end = endDimens.defaultSpacing
                    composer.startReplaceGroup(-943981937)
                    val bottomDimens = composer.consume(ThemeLocals.localDimens)
                    composer.endReplaceGroup()
                    val buttonModifier = fillMaxWidth.padding(
                        start = start,
                        end = end,
                        bottom = bottomDimens.defaultSpacing
                    )
                    // onClose, the callback cast to a no-argument function, handles the close
                    // button.
                    Components.primaryButton(
                        d_2.l0(composer, R.string.ym_auth_qr_success_close),
                        buttonModifier,
                        false,
                        false,
                        onClose,
                        composer,
                        0,
                        12
                    )
                    // Closes the outer column opened at the start of this branch.
                    composer.endNode()
                }
            }
            9 -> {
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The column is inset by defaultSpacing on all four sides.
                    val spacing = AuthUi.dimens(composer).defaultSpacing
                    val modifier = Modifier.padding(spacing)
                    // capturedValue must be a MutableState holding a String. Reading its value
                    // during composition below subscribes this lambda, so a new value recomposes
                    // it.
                    val state = capturedValue as MutableState<*>
                    val measurePolicy = v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    // Column layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    h0_2.a(
                        d_2.l0(composer, R.string.ym_auth_wait_confirm_title), fillMaxWidth, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        AuthUi.typography(composer).headlineStyle, composer, 48
                    )
                    // The description sits defaultSpacing below the headline.
                    val descriptionModifier = fillMaxWidth.padding(top = AuthUi.dimens(composer).defaultSpacing)
                    h0_2.a(
                        d_2.l0(composer, R.string.ym_auth_wait_confirm_text), descriptionModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        AuthUi.typography(composer).bodyStyle, composer, 0
                    )
                    // The time line uses paragraphSpacing above it, unlike the defaultSpacing of
                    // the description.
                    val valueModifier = fillMaxWidth.padding(top = AuthUi.dimens(composer).paragraphSpacing)
                    // state.value is cast to String and passed as the single argument for
                    // ym_auth_wait_confirm_time, so a non-String value throws here.
                    h0_2.a(
                        d_2.k0(R.string.ym_auth_wait_confirm_time, arrayOf<Any>(state.value as String), composer), valueModifier,
                        0L, 0L, 0L, 0L, 0, false, 0, 0,
                        AuthUi.typography(composer).bodyStyle, composer, 0
                    )
                    // The column is closed before the button, so the button is emitted after the
                    // column at the caller's level rather than inside it.
                    composer.endNode()
                    val buttonModifier = fillMaxWidth.padding(
                        start = AuthUi.dimens(composer).defaultSpacing,
                        end = AuthUi.dimens(composer).defaultSpacing,
                        bottom = AuthUi.dimens(composer).defaultSpacing
                    )
                    // The close button is labelled with ym_auth_close and uses the callback as its
                    // click handler.
                    Components.primaryButton(
                        d_2.l0(composer, R.string.ym_auth_close),
                        buttonModifier,
                        false,
                        false,
                        callback as () -> Unit,
                        composer,
                        0,
                        12
                    )
                }
            }
            10 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composer.changed(paddingValues)) 4 else 2)
                } else {
                    intValue
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxSize().padding(paddingValues)
                    // Same flow as case 0, but for TwoFaConfirmationHelpUiState, drawn by
                    // TwoFaScreens.confirmationHelpContent.
                    val state = capturedValue as TwoFaConfirmationHelpUiState?
                    val onBack = callback as () -> Unit
                    val measurePolicy = v_2.a(k_2.d, Alignment.Start, composer, 6)
                    // Column layout node
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    val applier = composer.applier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Group -1220689458 brackets the state-dependent child.
                    composer.startReplaceGroup(-1220689458)
                    // States other than TwoFaConfirmationHelpContent, null included, leave the
                    // column empty.
                    if (state is TwoFaConfirmationHelpContent) {
                        TwoFaScreens.confirmationHelpContent(state, onBack, composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            11 -> {
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A nullable cast: null and non-content email states emit nothing.
                    val state = capturedValue as EmailConfirmUiState?
                    if (state is EmailConfirmContent) {
                        // topBarAction gets !state.isLoading, so it receives false while loading
                        // and true otherwise, with the callback as its action.
                        ComposeUtils.topBarAction(0, composer, callback as () -> Unit, !state.isLoading)
                    }
                }
            }
            else -> {
                // Every caseIndex outside 0..11 lands here and reads capturedValue as
                // SmsConfirmUiState.
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = capturedValue as SmsConfirmUiState?
                    if (state is SmsConfirmContent) {
                        // As in case 11, the action gets false while the SMS state is loading.
                        ComposeUtils.topBarAction(0, composer, callback as () -> Unit, !state.isLoading)
                    }
                }
            }
        }
        // Every branch that does not throw returns Unit; all output goes through the Composer, not
        // through the return value.
        return Unit
    }
}
