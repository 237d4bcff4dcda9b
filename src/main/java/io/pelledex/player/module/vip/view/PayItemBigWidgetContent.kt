/*
 * Renders one pay option as two children of a caller-supplied ConstraintLayout scope: a clickable
 * card that spans the parent, and a gradient tag whose position comes from PayItemBigConstraints
 * relative to that card. invoke must run inside that ConstraintLayout's content, because it
 * creates its references from the scope. The card shows the item's description, current price,
 * struck-through original price and per-day price. The tag shows formatLuckyDiscount's result and
 * the countdown text.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import io.pelledex.shared.module.vip.model.PayItem

/**
 * Draws one pay item as a card plus a discount tag, laid out inside the given ConstraintLayout
 * scope.
 */
class PayItemBigWidgetContent(
  private val scope: ConstraintLayoutScope,
  private val shape: RoundedCornerShape,
  private val bgColor: Brush,
  private val isSelected: Boolean,
  private val onClick: () -> Unit,
  private val payItem: PayItem,
  private val shapeSize: Dp,
  private val countdownTimeText: State<String>,
) {
  @Composable
  operator fun invoke() {
    // Each invocation asks the scope for two fresh references, one for the tag and one for the
    // card.
    val (tagRef, cardRef) = scope.createRefs()

    Box(
      modifier = with(scope) {
        Modifier.constrainAs(cardRef) {
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          // Linked on all four sides with fillToConstraints, so the card's width equals the
          // parent's width.
          width = Dimension.fillToConstraints
        }
      }.clip(shape).background(bgColor).then(
        // Unselected items get a thin outline
        if (!isSelected) {
          Modifier.border(0.5.dp, Color(1039924219), shape)
        } else {
          Modifier
        }
      ).clickable { onClick() },
      contentAlignment = Alignment.CenterStart,
    ) {
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(31.dp))
        // A null description renders as empty text, so the spacing below stays the same.
        Text(text = payItem.description ?: "", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.W900)
        Row(
          modifier = Modifier.padding(horizontal = 12.dp),
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(text = "¥", color = Color.White, fontSize = 20.sp)

          // Falls back to originalPrice when discountPrice is null, e.g. discount null and
          // original 30 shows "30".
          Text(text = (payItem.discountPrice ?: payItem.originalPrice).toString(), color = Color.White, fontSize = 55.sp, fontWeight = FontWeight.W900)
        }
        Spacer(Modifier.height(14.dp))
        // The original price is struck through even when no discount exists and it equals the big
        // price.
        Text(text = "原价¥" + payItem.originalPrice, color = Color(2583691263L), fontSize = 12.sp, textDecoration = TextDecoration.LineThrough)

        Spacer(Modifier.height(10.dp))
        // Only the bottom corners are rounded, by shapeSize, so the band's top edge sits flat
        // under the content above it.
        Box(
          modifier = Modifier.background(Color(4286725871L), RoundedCornerShape(bottomEnd = shapeSize, bottomStart = shapeSize)).fillMaxWidth().padding(top = 17.dp, bottom = 12.dp),
          contentAlignment = Alignment.Center,
        ) {
          Text(text = "低至¥" + payItem.dayPrice + "/天", color = Color(4294298218L), fontSize = 16.sp, fontWeight = FontWeight.W900)
        }
      }
    }

    // Keyed on cardRef, so the constraint object is rebuilt only when the card reference changes.
    val tagConstraints = remember(cardRef) {
      PayItemBigConstraints(cardRef)
    }
    val brush = Brush.horizontalGradient(listOf(Color(4294963328L), Color(4293832794L)))

    // Declared after the card, so the tag is drawn on top of it where they overlap.
    Box(
      modifier = with(scope) { Modifier.constrainAs(tagRef, tagConstraints) }.background(brush, RoundedCornerShape(18.dp, 38.dp, 38.dp, 0.dp)),
      contentAlignment = Alignment.Center,
    ) {
      Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(text = "限时折", color = Color(4284958477L), fontSize = 12.sp, fontWeight = FontWeight.W900)
        Text(text = formatLuckyDiscount(payItem), color = Color(4284958477L), fontSize = 22.sp, fontWeight = FontWeight.W900)
        Text(text = "折", color = Color(4284958477L), fontSize = 12.sp, fontWeight = FontWeight.W900)

        Spacer(Modifier.width(5.dp))
        // Reading the State's value here subscribes this composition, so each countdown update
        // recomposes the tag text.
        Text(text = countdownTimeText.value, color = Color(4284958477L), fontSize = 12.sp, fontWeight = FontWeight.W900)
      }
    }
  }
}
