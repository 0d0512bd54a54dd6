/*
 * Abstract class with no members; subclasses gain nothing beyond Object.
 */
package ru.fp.sdk.corext;

public abstract class EmptyBase {}
