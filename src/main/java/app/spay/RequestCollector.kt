/*
 * Bundles a request source, an SDK request and a task scope. On collect it wraps them in a
 * RequestPipelineBlock inside a new Pipeline.
 */
package app.spay

import async.TaskScope
import pipeline.Pipeline

class RequestCollector(
    source: RequestSource,
    request: SdkRequest,
    scope: TaskScope
) {
    val source: RequestSource = source
    val request: SdkRequest = request
    val scope: TaskScope = scope

    suspend fun collect() {
        // The created pipeline is not used further
        Pipeline(RequestPipelineBlock(source, request, scope, null))
    }
}
