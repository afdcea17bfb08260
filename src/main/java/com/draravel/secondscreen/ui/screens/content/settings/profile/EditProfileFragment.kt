/*
 * Hosts the edit-profile Compose screen in a fragment and wires its two callbacks to navigation.
 * Back pops the stack, and a change-password click forwards the screen-supplied url into
 * ChangePasswordFromEditProfileDirections.
 */
package com.draravel.secondscreen.ui.screens.content.settings.profile

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import editprofile.EditProfileScreen
import editprofile.EditProfileViewModel
import app.ui.util.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileFragment : BaseComposeFragment() {

    private val viewModel: EditProfileViewModel by viewModel()

    @Composable
    override fun Contents() {
        EditProfileScreen(
            viewModel = viewModel,
            onBackPressed = { findNavController().navigateUp() },
            onChangePasswordClicked = { url ->
                findNavController().navigateWithDirections(
                    currentDestinationId = R.id.editProfileFragment,
                    directions = ChangePasswordFromEditProfileDirections.create(
                        pageName = "change_password",
                        url = url,
                        contentOnly = true
                    )
                )
            }
        )
    }

    companion object
}
