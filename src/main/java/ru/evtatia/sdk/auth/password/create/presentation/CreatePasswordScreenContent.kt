/*
 * Renders the password-creation form as a composable lambda that receives padding and builds two
 * nested columns. The outer column takes the padding. The inner column fills it and adds
 * remembered insets. The inner column holds the password field, the submit button, the validation
 * checklist, the confirm field and, while a request is running, a centered accent-colored
 * indicator. After the inner column closes, PasswordCreateBody is composed in the outer column.
 * Text values and hidden flags live in caller-owned MutableState fields, and every callback that
 * wraps them is cached in composer slots. Group starts and ends must stay balanced and in this
 * order, because the composer matches slots by position and key.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import base.Unit
import functions.ComposableLambda
import functions.ValueCallback
import kfunctions.KotlinFunction
import lambdas.StateUpdateCallback
import layout.Arrangements
import layout.ColumnPolicies
import layout.ColumnScopeModifiers
import layout.PaddingValues
import layoututil.LayoutNodes
import material.Divider
import node.UiNode
import node.UiNodeCompanion
import nodeutil.CompositeKeys
import res.Strings
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.PasswordField
import ru.evtatia.sdk.auth.utils.rememberInsets
import ru.evtatia.sdk.auth.utils.withInsets
import runtime.ComposerObjects
import runtime.MutableState
import runtime.RuntimeComposer
import runtime.Updaters
import theme.ThemeDefaults
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer

/**
 * Captures every value the form reads at construction. The MutableState fields are read and
 * wrapped inside invoke, and the plain values and callbacks not used by the fields are passed on
 * to PasswordCreateBody.
 */
class CreatePasswordScreenContent(
    @JvmField val state: PasswordCreateContent,
    @JvmField val processType: ProcessType,
    @JvmField val productType: Config.ProductType,
    @JvmField val formState: MutableState<Boolean>,
    @JvmField val isCompact: Boolean,
    @JvmField val remoteConfig: RemoteConfig,
    @JvmField val onBackClick: Function0<*>,
    @JvmField val onPasswordFieldChanged: ValueCallback,
    @JvmField val passwordState: MutableState<String>,
    @JvmField val onPasswordChange: ValueCallback,
    @JvmField val isPasswordHidden: MutableState<Boolean>,
    @JvmField val onVisibilityToggle: Function0<*>,
    @JvmField val confirmPasswordState: MutableState<String>,
    @JvmField val isConfirmHidden: MutableState<Boolean>,
    @JvmField val onSubmit: ValueCallback,
    @JvmField val onConfirmPasswordChange: ValueCallback,
) : ComposableLambda {

    /**
     * Arguments arrive untyped: o is the PaddingValues, o1 the composer, and o2 the change flags
     * packed into a Number. The result is always Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val padding = o as PaddingValues
        val composer = o1 as Composer
        val changed = (o2 as Number).toInt()
        // When both bits masked by 6 are clear, the caller did not report the padding's status, so
        // the composer is asked: it adds 4 if the padding differs from the last composition or 2
        // if it is equal. Otherwise the caller's bits are kept as given.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as RuntimeComposer).changed(padding)) 4 else 2)
        } else {
            changed
        }
        // Nothing to recompose when the padding is unchanged and the composer may skip
        if ((dirty and 0x13) == 18 && (composer as RuntimeComposer).canSkip()) {
            composer.skipToGroupEnd()
        } else {
            val contentModifier = b_2.b(c_2.c, padding)
            val columnVertical = Arrangements.top
            val columnHorizontal = Alignments.start
            // Both columns use the same top arrangement and start alignment, each through its own
            // policy call.
            val outerPolicy = ColumnPolicies.columnMeasurePolicy(columnVertical, columnHorizontal, composer, 0)
            val runtime = composer as RuntimeComposer
            val outerKeyHash = runtime.compoundKeyHash
            val outerLocals = runtime.currentLocals()
            val outerMaterialized = ModifierMaterializer.materialize(composer, contentModifier)
            val nodeCompanion = UiNode.Companion
            val nodeFactory = UiNodeCompanion.factory
            // Outer column node
            runtime.startReusableNode()
            // On first composition a new node is built from the factory. On later compositions the
            // node already at this position is reused.
            if (runtime.inserting) {
                runtime.createNode(nodeFactory)
            } else {
                runtime.useNode()
            }
            val outerKeySetter = LayoutNodes.applyPolicyAndLocals(nodeCompanion, composer, outerPolicy, composer, outerLocals)
            // The key hash is written only on insert or when the remembered hash no longer matches
            // the current compound key hash.
            if (runtime.inserting || runtime.rememberedValue() != outerKeyHash) {
                CompositeKeys.updateKeyHash(outerKeyHash, composer, outerKeyHash, outerKeySetter)
            }
            val setModifier = UiNodeCompanion.setModifier
            Updaters.set(composer, outerMaterialized, setModifier)
            val modifierCompanion = ModifierCompanion.instance
            // The inner modifier fills the column first, then applies insets remembered across
            // compositions.
            val innerModifier = withInsets(ColumnScopeModifiers.fillColumn(modifierCompanion), rememberInsets(composer))
            val innerPolicy = ColumnPolicies.columnMeasurePolicy(columnVertical, columnHorizontal, composer, 0)
            val innerKeyHash = runtime.compoundKeyHash
            val innerLocals = runtime.currentLocals()
            val innerMaterialized = ModifierMaterializer.materialize(composer, innerModifier)
            // Inner column node
            runtime.startReusableNode()
            if (runtime.inserting) {
                runtime.createNode(nodeFactory)
            } else {
                runtime.useNode()
            }
            val innerKeySetter = LayoutNodes.applyPolicyAndLocals(nodeCompanion, composer, innerPolicy, composer, innerLocals)
            if (runtime.inserting || runtime.rememberedValue() != innerKeyHash) {
                CompositeKeys.updateKeyHash(innerKeyHash, composer, innerKeyHash, innerKeySetter)
            }
            Updaters.set(composer, innerMaterialized, setModifier)

            // Password field
            val passwordTop = ThemeDefaults.dimens(composer).large
            // The password field uses the large dimension as its top value, while the confirm
            // field uses medium.
            val passwordModifier = b_2.g(
                modifierCompanion,
                ThemeDefaults.dimens(composer).large,
                passwordTop,
                ThemeDefaults.dimens(composer).large,
                0.0f,
                8
            )
            val passwordValue = passwordState.value
            val passwordHint = Strings.stringResource(composer, R.string.ya_auth_create_password_hint)
            val isProgress = state.isProgress
            // The same flag also disables the submit button, so nothing can be edited or sent
            // while a request is running.
            val enabledInputField = !isProgress
            val passwordHidden = isPasswordHidden.value
            // Fixed-key replace groups wrap each remembered or conditional block, so the slot
            // positions stay aligned when a branch changes.
            runtime.startReplaceGroup(-1125818261)
            val isValidFirstPassword = state.isValidFirstPassword
            var confirmErrorText: String? = null
            // A null error leaves the field without a message. The string is looked up only when
            // the first password is invalid.
            val passwordErrorText = if (isValidFirstPassword) null else Strings.stringResource(composer, 2131951825)
            runtime.endGroup(false)
            runtime.startReplaceGroup(-1125834956)
            val passwordCallbackChanged = runtime.changed(passwordState) or runtime.changed(onPasswordChange)
            var passwordCallback = runtime.rememberedValue()
            val empty = ComposerObjects.empty
            // The slot holds the empty sentinel on first composition. The callback is also rebuilt
            // when passwordState or onPasswordChange differs from last time; otherwise the same
            // object is passed again, so PasswordField receives a stable argument.
            if (passwordCallbackChanged || passwordCallback === empty) {
                passwordCallback = StateUpdateCallback(onPasswordChange, passwordState, 5)
                runtime.updateRememberedValue(passwordCallback)
            }
            val onPasswordInput = passwordCallback as ValueCallback
            runtime.endGroup(false)
            runtime.startReplaceGroup(-1125827036)
            val passwordToggleChanged = runtime.changed(isPasswordHidden) or runtime.changed(onVisibilityToggle)
            var passwordToggle = runtime.rememberedValue()
            if (passwordToggleChanged || passwordToggle === empty) {
                // onVisibilityToggle is shared by both fields, and each wrapper is bound to its
                // own hidden-state holder.
                passwordToggle = VisibilityToggleCallback(onVisibilityToggle, isPasswordHidden, 0)
                runtime.updateRememberedValue(passwordToggle)
            }
            val onPasswordToggle = passwordToggle as Function0<*>
            runtime.endGroup(false)
            PasswordField(
                passwordValue,
                passwordModifier,
                passwordHint,
                passwordErrorText,
                enabledInputField,
                passwordHidden,
                onPasswordInput,
                onPasswordToggle,
                composer,
                0
            )

            // Submit button
            runtime.startReplaceGroup(-1125806159)
            val submitChanged = runtime.changed(passwordState) or runtime.changed(confirmPasswordState) or
                runtime.changed(isPasswordHidden) or runtime.changed(isConfirmHidden) or runtime.changed(onSubmit)
            var submitValue = runtime.rememberedValue()
            if (submitChanged || submitValue === empty) {
                // The callback captures both text states and both hidden flags, so a change to any
                // of them or to onSubmit rebuilds it.
                submitValue = SubmitCallback(onSubmit, passwordState, confirmPasswordState, isPasswordHidden, isConfirmHidden)
                runtime.updateRememberedValue(submitValue)
            }
            val submitFunction = submitValue as KotlinFunction
            runtime.endGroup(false)
            val onSubmitClick = submitFunction as Function0<*>
            // The submit button sits between the password field and the checklist, and its enabled
            // state follows enabledInputField.
            SubmitButton(productType, enabledInputField, onSubmitClick, composer, 0)
            // The checklist shows three separate flags from state: length, letters and digits.
            PasswordValidation(state.isValidLength, state.isValidLetters, state.isValidNumbersContains, composer, 0)

            // Confirm password field
            val confirmTop = ThemeDefaults.dimens(composer).medium
            val confirmModifier = b_2.g(
                modifierCompanion,
                ThemeDefaults.dimens(composer).large,
                confirmTop,
                ThemeDefaults.dimens(composer).large,
                0.0f,
                8
            )
            val confirmValue = confirmPasswordState.value
            val confirmHint = Strings.stringResource(composer, R.string.ya_auth_confirm_password_hint)
            val confirmHidden = isConfirmHidden.value
            // Picks the confirm error: none when the second password is valid, one message when
            // the confirm text is empty, and another when it is non-empty but invalid. Example: ""
            // with isValidSecondPassword false gets the first message, and "abc" gets the second.
            if (state.isValidSecondPassword) {
                // An empty group still opens here, so each branch owns a distinct group key in the
                // same slot position.
                runtime.startReplaceGroup(-538996130)
                runtime.endGroup(false)
            } else if (confirmPasswordState.value.length == 0) {
                runtime.startReplaceGroup(-1125763736)
                confirmErrorText = Strings.stringResource(composer, 2131951830)
                runtime.endGroup(false)
            } else {
                runtime.startReplaceGroup(-1125760341)
                confirmErrorText = Strings.stringResource(composer, 2131951831)
                runtime.endGroup(false)
            }
            runtime.startReplaceGroup(-1125784522)
            // Rebuilt when confirmPasswordState or onConfirmPasswordChange changes, mirroring the
            // password callback.
            val confirmCallbackChanged = runtime.changed(confirmPasswordState) or runtime.changed(onConfirmPasswordChange)
            var confirmCallback = runtime.rememberedValue()
            if (confirmCallbackChanged || confirmCallback === empty) {
                confirmCallback = StateUpdateCallback(onConfirmPasswordChange, confirmPasswordState, 6)
                runtime.updateRememberedValue(confirmCallback)
            }
            val onConfirmInput = confirmCallback as ValueCallback
            runtime.endGroup(false)
            runtime.startReplaceGroup(-1125776282)
            val confirmToggleChanged = runtime.changed(isConfirmHidden) or runtime.changed(onVisibilityToggle)
            var confirmToggle = runtime.rememberedValue()
            if (confirmToggleChanged || confirmToggle === empty) {
                confirmToggle = VisibilityToggleCallback(onVisibilityToggle, isConfirmHidden, 1)
                runtime.updateRememberedValue(confirmToggle)
            }
            val onConfirmToggle = confirmToggle as Function0<*>
            runtime.endGroup(false)
            PasswordField(
                confirmValue,
                confirmModifier,
                confirmHint,
                confirmErrorText,
                enabledInputField,
                confirmHidden,
                onConfirmInput,
                onConfirmToggle,
                composer,
                0
            )

            // Progress indicator while a request is running
            runtime.startReplaceGroup(-1125755787)
            // The indicator is emitted only while isProgress is true, but its enclosing group
            // opens and closes on every pass.
            if (isProgress) {
                // The indicator gets its size from the extraLarge dimension and is centered
                // horizontally through an alignment element.
                val progressModifier = b_2.c(modifierCompanion, ThemeDefaults.dimens(composer).extraLarge)
                val centerHorizontally = Alignments.centerHorizontally
                Divider.draw(
                    progressModifier.then(HorizontalAlignElement(centerHorizontally)),
                    ThemeDefaults.colors(composer).accent.color,
                    0.0f,
                    0L,
                    0,
                    composer,
                    0,
                    28
                )
            }
            runtime.endGroup(false)
            // Closes the inner column node. Everything after this point is placed in the outer
            // column.
            runtime.endGroup(true)
            // PasswordCreateBody receives the fields that the form controls above do not use,
            // together with the same composer.
            PasswordCreateBody(
                state,
                processType,
                productType,
                formState,
                isCompact,
                remoteConfig,
                onBackClick,
                onPasswordFieldChanged,
                composer,
                3072
            )
            // Closes the outer column node that was opened at the top of the non-skipped branch.
            runtime.endGroup(true)
        }
        return Unit.instance
    }
}
