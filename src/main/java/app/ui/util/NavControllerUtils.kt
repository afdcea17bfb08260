package app.ui.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * A navigate method which only navigates if we're on the [currentDestinationId]
 */
fun NavController.navigateIfCurrent(
    currentDestinationId: Int,
    destinationId: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
) {
    val currentId = currentDestination?.id
    // With no current destination, or a different one, nothing happens. A second call after
    // navigation has left this destination is therefore ignored.
    if (currentId != null && currentId == currentDestinationId) {
        navigate(
            resId = destinationId,
            args = args,
            navOptions = navOptions,
            navigatorExtras = navigatorExtras
        )
    }
}

/**
 * A navigate method which only navigates if we're on the [currentDestinationId]
 */
fun NavController.navigateWithDirections(
    @IdRes currentDestinationId: Int,
    directions: NavDirections,
    navigatorExtras: Navigator.Extras? = null
) {
    // Directions supply the action id and arguments. Nav options are always null here, so only the
    // extras come from the caller.
    navigateIfCurrent(
        currentDestinationId = currentDestinationId,
        destinationId = directions.actionId,
        args = directions.arguments,
        navOptions = null,
        navigatorExtras = navigatorExtras
    )
}

/** [navigateWithDirections] with the controller passed first, as the settings screens call it. */
fun navigateWithDirections(navController: NavController, @IdRes currentDestinationId: Int, directions: NavDirections) =
    navController.navigateWithDirections(currentDestinationId, directions)
