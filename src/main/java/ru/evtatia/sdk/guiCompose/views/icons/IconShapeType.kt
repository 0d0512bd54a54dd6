package ru.evtatia.sdk.guiCompose.views.icons

/** The shape an icon is clipped to. */
enum class IconShapeType { CIRCLE }
