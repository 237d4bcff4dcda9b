/*
 * Renders one selectable entry of a lazy list of ProblemType values: it picks the entry by index,
 * highlights it when it equals the current selection, and reports taps through the supplied
 * callback.
 */
package io.pelledex.player.module.profile.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.pelledex.shared.ext.getString
import io.pelledex.shared.module.profile.model.ProblemType

// One row of the issue type list: a centered, clickable label followed by a divider between rows.
@Composable
internal fun LazyItemScope.IssueTypeItemContent(
    index: Int,
    items: List<ProblemType>,
    selectedOption: ProblemType?,
    onOptionSelect: (ProblemType) -> Unit,
    options: List<ProblemType>,
) {
    // The index must lie within items, since an out-of-range index throws.
    val item = items[index]
    // A null selection leaves every row unselected.
    val isSelected = item == selectedOption
    // Keyed on the callback and the item, so the click lambda keeps the same instance across
    // recompositions until either one changes.
    val handleOptionSelect = remember(onOptionSelect, item) {
        {
            onOptionSelect(item)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = handleOptionSelect)
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = item.displayNameRes.getString(),
            fontSize = 16.sp,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            color = if (isSelected) ButtonColor else Color(0xFF1A1A1A),
            textAlign = TextAlign.Center
        )
    }
    // Skips the divider after the last option: with three options, indices 0 and 1 get one and
    // index 2 does not.
    if (index < options.size - 1) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = Color(0xFFE0E0E0)
        )
    }
}
