/*
 * Renders one member as a single row. On the left is an avatar emoji. In the middle are the name
 * and an optional login. On the right are the paid and share amounts, formatted with the given
 * currency.
 */
package pro.delim.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.delim.data.model.Member
import pro.delim.ui.components.MoneyFormat

/**
 * Declared on ColumnScope, so it can only be called from inside a column's content.
 */
@Composable
internal fun ColumnScope.MembersTabItemContent(member: Member, currency: String) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A generic person emoji takes the avatar's place when the member has none.
        Text(member.avatarEmoji ?: "👤", fontSize = 24.sp)
        // Weight 1 gives this column all the width the avatar and amounts leave, which pushes the
        // amounts to the row's end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(member.name, fontWeight = FontWeight.Medium)
            // When login is null, the handle line is left out and the middle column shows only the
            // name.
            member.login?.let {
                Text("@$it", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // Both amounts are in cents and go through the same formatter with the row's currency,
            // so they stay comparable.
            Text("Заплатил: ${MoneyFormat.short(member.paidCents, currency)}", fontSize = 12.sp)
            Text("Доля: ${MoneyFormat.short(member.shareCents, currency)}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}
