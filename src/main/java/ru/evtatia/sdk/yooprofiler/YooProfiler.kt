package ru.evtatia.sdk.yooprofiler

/**
 * The device profiler that the kit hands its components.
 */
class YooProfiler
