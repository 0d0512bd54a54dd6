package ru.evtatia.sdk.auth.waitConfirm.impl

import ru.evtatia.sdk.auth.confirmationHelp.impl.ConfirmationHelpProcess

/**
 * The logic of the two-factor help store, made from its context: as the auth kit's help (kind 0),
 * each action the user sends is shown as an effect.
 */
class LoadAction(context: tb.t_2) : o8.m_2 by ConfirmationHelpProcess(context.events, context.config, 0)
