/*
 * Draws a small white close icon as a decorative element. The 10dp padding on each side around a
 * 10dp icon gives it a 30dp footprint.
 */
package activities2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R

internal object SuccessBottomSheetContent {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_small),
            tint = Color.White,
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .size(10.dp),
        )
    }
}
