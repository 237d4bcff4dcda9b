/*
 * Draws a white rounded card with three parts: an icon and bold title, a list of red description
 * lines each marked by an error icon, and a full-width coloured button. The caller supplies every
 * text, the header icon and the button colour, and handles the click. The composable holds no
 * state of its own, so each recomposition follows only from its arguments.
 */
package io.pelledex.player.base.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.pelledex.player.R

/**
 * iconRes must be a drawable resource id. If descriptions is empty, no rows are drawn, and the two
 * spacers alone leave an 8 dp + 15 dp = 23 dp gap between the header and the button.
 */
@Composable
fun AppActionCard(
    @DrawableRes iconRes: Int,
    title: String,
    descriptions: List<String>,
    buttonText: String,
    buttonColor: Color,
    onButtonClick: () -> Unit,
) {
    // The container colour is fixed to white, so the card does not follow the theme's surface
    // colour.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 15.dp, horizontal = 15.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                // weight(1f) gives the title the row width left after the 20 dp icon and the 2 dp
                // gap, so a long title wraps inside the card instead of pushing past its edge.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Adds one row per string, in list order, so duplicate strings give duplicate rows.
            // The marker icon here is always the fixed error drawable, not iconRes.
            descriptions.forEach {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_item_result_error),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp)
                    )
                    // The text again takes the width left after the 13 dp icon. This row sets no
                    // spacing, so unlike the header there is no gap between the icon and the text.
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFFEE4736),
                        fontSize = 14.sp,
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The button is 50 dp high and as wide as the card, and buttonColor tints only its
            // container.
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor
                )
            ) {
                // The label colour is fixed to white whatever buttonColor is passed.
                Text(
                    text = buttonText,
                    fontSize = 15.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
