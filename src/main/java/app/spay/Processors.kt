/*
 * Declares suspending processors over untyped inputs and results; they differ only in taking one
 * or two inputs, and StepProcessor alone adds resume.
 */
package app.spay

// The owners that the state holders (FlowResumeState, IteratorSuspendState, ...) resume.

interface FlowProcessor {
    suspend fun process(input: Any?): Any?
}

interface BatchProcessor {
    suspend fun process(first: Any?, second: Any?): Any?
}

interface RequestProcessor {
    suspend fun process(first: Any?, second: Any?): Any?
}

interface StepProcessor {
    suspend fun process(input: Any?): Any?

    suspend fun resume(input: Any?): Any?
}

interface TextProcessor {
    suspend fun process(first: Any?, second: Any?): Any?
}

interface ValueProcessor {
    suspend fun process(input: Any?): Any?
}
