package ru.evtatia.sdk.auth.router

/**
 * A destination of the kit's navigation; AuthRoute is its sealed family.
 */
interface Route
