/*
 * Sets the held tab index to 2, which GroupDetailTabs labels Bridges.
 */
package pro.delim.ui.screens

import androidx.compose.runtime.MutableIntState

@JvmInline
public value class GroupDetailBalancesTabClick(private val selectedTab: MutableIntState) {

    public fun invoke() {
        selectedTab.intValue = 2
    }
}
