package ru.evtatia.sdk.guiCompose.views.listItems.constructor

/** The style a list item's title takes. */
interface TextType
