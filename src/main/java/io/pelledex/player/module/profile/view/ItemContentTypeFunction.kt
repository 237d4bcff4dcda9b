package io.pelledex.player.module.profile.view

private class ItemContentTypeFunction(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Items have no content type; only the index is checked against the list.
    override fun invoke(index: Int): Any? {
        // Throws for an out-of-range index even though the item is unused.
        items[index]
        return null
    }
}
