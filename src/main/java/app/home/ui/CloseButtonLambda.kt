/*
 * Wraps the small close icon in an object whose invoke is composable, so other composables can
 * draw it; the icon is always tinted with the white color resource.
 */
package app.home.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draravel.secondscreen.R

internal object CloseButtonLambda {
	/**
	 * The small close icon, described by the "clear" label.
	 */
	@Composable
	operator fun invoke() {
		Icon(
			painterResource(R.drawable.ic_close_small),
			stringResource(R.string.common_clear_button),
			tint = colorResource(R.color.white),
		)
	}
}
