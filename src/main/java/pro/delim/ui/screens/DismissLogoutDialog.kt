/*
 * Callable that closes the logout dialog by clearing its shared visibility flag.
 */
package pro.delim.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissLogoutDialog(
    private val showLogoutDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLogoutDialog.value = false
    }
}
