package app.ui.loading

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R

/**
 * The spinner shown in place of a button's or a field's content while a request runs.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier, color = colorResource(R.color.white), strokeWidth = 2.dp)
}
