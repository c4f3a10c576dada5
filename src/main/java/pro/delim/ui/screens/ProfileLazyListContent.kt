/*
 * Fills a lazy list with a profile header, an optional SBP phone item, an activity item and a card
 * holding a logout button. The button only sets the shared showLogoutDialog flag to true;
 * DismissLogoutDialog sets a flag like this back to false.
 */
package pro.delim.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pro.delim.data.model.User

internal class ProfileLazyListContent(
    private val userState: MutableState<User?>,
    private val showLogoutDialog: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            ProfileHeader(userState)
        }

        // The item is added only when the user is non-null and phoneSbp is neither null nor empty.
        // A null user makes the whole expression null, so the item is skipped.
        if (!userState.value?.phoneSbp.isNullOrEmpty()) {
            lazyListScope.item {
                PhoneSbpItem(userState)
            }
        }

        lazyListScope.item {
            ProfileActivityItem()
        }

        lazyListScope.item {
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
            ) {
                // remember keeps one click lambda across recompositions. It holds the MutableState
                // object, so each click writes the current flag.
                TextButton(
                    onClick = remember { { showLogoutDialog.value = true } },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = Color(0xFFFF3B30)
                    )
                ) {
                    Text("Выйти из аккаунта")
                }
            }
        }
    }
}
