/*
 * Pairs one group's GroupInfo header with six lists of related records, such as expenses and
 * balances.
 */
package pro.delim.data.model

data class GroupDetail(
    val group: GroupInfo,
    val members: List<Member>,
    val expenses: List<Expense>,
    val payments: List<Payment>,
    val balances: List<BalanceItem>,
    val settles: List<SettleItem>,
    val categories: List<Category>
)
