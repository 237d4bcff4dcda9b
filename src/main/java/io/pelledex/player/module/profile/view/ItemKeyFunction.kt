/*
 * Returns key(index, items[index]) for an index; out-of-range indices throw from the list.
 */
package io.pelledex.player.module.profile.view

private class ItemKeyFunction(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
