/*
 * Suspending extension that hands a LoadRequest to this Loader's requestLoader and returns
 * whatever execute returns.
 */
package app.overlay.loading

import app.overlay.request.LoadRequest

suspend fun Loader.loadContinuation(request: LoadRequest) =
    requestLoader.execute(request)
