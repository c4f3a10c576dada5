/*
 * Shows each group from the view model as a tappable card in a lazy list, and reports the group's
 * id and currency when a card is tapped.
 */
package pro.delim.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pro.delim.ui.theme.brand

/**
 * Implements the function type itself, so an instance can be passed directly as a lazy list's
 * content block.
 */
private class GroupsLazyListContent(
    private val vm: GroupsViewModel,
    private val onGroupClick: (groupId: Int, currency: String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(vm.groups) { g ->
            val groupColor = parseColor(g.color) ?: brand
            // Keyed on the callback and the group, so the click lambda is rebuilt only when either
            // changes; a null currency is reported as "₽".
            val onClick = remember(onGroupClick, g) { { onGroupClick(g.id, g.currency ?: "₽") } }
            Card(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                shape = RoundedCornerShape(14.dp),
                colors =
                    CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                    ),
                content = { groupCardContent(groupColor, g) },
            )
        }
    }
}
