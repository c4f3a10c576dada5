/*
 * Callable that starts a coroutine in the given scope, clears the API session, then calls
 * onLogout.
 */
package pro.delim.ui.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pro.delim.data.api.ApiClient

internal class LogoutAction(
    private val scope: CoroutineScope,
    private val onLogout: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Runs before onLogout, inside the same coroutine.
            ApiClient.clearSession()
            onLogout()
        }
    }
}
