/*
 * Builds the main settings screen in Compose and routes each row tap to navigation or to the view
 * model. SettingsFragment collects the view model's state and passes it, with its callbacks, into
 * SettingsScreenContent. That composable lays out the app and general sections, a footer and, when
 * the state asks for it, a logout dialog. Selection flows back up as a SettingsItem that the
 * fragment matches to a navigation action. The logout answer goes straight to the view model.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import common.SettingsExternal
import app.ui.util.navigateWithDirections
import app.onboarding2.OnboardingStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.SettingsViewModel
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.composables.AppScaffold
import dialogs.showCancellableDialog
import fonts.BodyFontFamily
import fonts.TitleFontFamily
import app.settings.SettingsViewModel.SettingsState

class SettingsFragment : BaseComposeFragment() {
    /**
     * Obtained through Koin's viewModel delegate, so it is created lazily on first access.
     */
    private val viewModel by viewModel<SettingsViewModel>()

    @Composable
    override fun Contents() {
        // collectAsState recomposes the screen on each new state. For example, flipping
        // showLogoutDialog in the view model shows or hides the dialog without any direct call
        // from here.
        val uiState by viewModel.state.collectAsState()
        SettingsScreenContent(
            state = uiState,
            onBackPressed = {
                findNavController().navigateUp()
            },
            onSettingSelected = { setting ->
                when (setting) {
                    // Every row tap arrives here as its enum value. A value with no branch below
                    // falls into the empty else and does nothing.
                    SettingsItem.LOG_OUT -> {
                        // This only shows the dialog through view-model state. Its answer comes back
                        // through onLogoutDialogAnswered, which logs out when it is confirmed.
                        viewModel.showLogoutDialog()
                    }
                    SettingsItem.PICK_A_TEAM -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toSelectTeam())
                    }
                    // The FAQ address is built by the view model at the moment of the tap, not
                    // when the screen is composed.
                    SettingsItem.FAQS -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toWebView(viewModel.buildFaqUrl(), true))
                    }
                    SettingsItem.PROFILE -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toEditProfile())
                    }
                    SettingsItem.LEGAL -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toLegal())
                    }
                    SettingsItem.PREFERENCES -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toPreferences())
                    }
                    SettingsItem.REDEEM_VIP -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toRedeem(true))
                    }
                    // The step travels as its ordinal integer, so a receiver has to index
                    // OnboardingStep.values() with it to get the enum back, as
                    // RevisitOnboardingFragment does with its onboardingStage argument.
                    SettingsItem.RACE_LAYOUT -> {
                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toRaceLayout(
                                OnboardingStep.RACE_LAYOUT.ordinal))
                    }

                    SettingsItem.DELETE_ACCOUNT -> {

                        navigateWithDirections(findNavController(),
                            R.id.newSettingsFragment,
                            SettingsDirections.toDeleteAccount())
                    }
                    else -> {
                    }
                }
            },
            onLogoutDialogAnswered = viewModel::onLogoutDialogAnswered,
            onLogoPressed = {
                SettingsExternal.launch(this)
            }
        )
    }
}

/**
 * Holds no state of its own. Everything it shows comes from state, and every user action leaves
 * through one of the callbacks.
 */
@Composable
fun SettingsScreenContent(
    state: SettingsState,
    onBackPressed: () -> Unit,
    onSettingSelected: (SettingsItem) -> Unit,
    onLogoutDialogAnswered: (Boolean) -> Unit,
    onLogoPressed: () -> Unit
) {
    // Filtering keeps enum declaration order within each section. Items in LEGAL_SETTINGS are left
    // out here and are listed by SettingsLegalFragment instead.
    val appSettings = SettingsItem.values().filter { it.section == SettingsItem.SettingsSection.APP_SETTINGS }
    val generalSettings = SettingsItem.values().filter { it.section == SettingsItem.SettingsSection.GENERAL_SETTINGS }
    // The top bar is empty, and the back button sits inside the scrolling column, so it scrolls
    // away with the list.
    AppScaffold(
        topBar = {},
        content = {
            Box {
                // The column and the dialog share this Box so the dialog can be drawn over the
                // list and centred in it.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    IconButton(onClick = onBackPressed) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.screens_content_settings).uppercase(),
                            style = MaterialTheme.typography.h3,
                            fontSize = 28.sp,
                            color = colorResource(R.color.white),
                            modifier = Modifier.padding(top = 24.dp)
                        )

                        SettingsSection(
                            title = stringResource(R.string.screens_content_settings_app_settings_title),
                            settings = appSettings,
                            onSettingSelected = onSettingSelected
                        )

                        SettingsSection(
                            title = stringResource(R.string.screens_content_settings_general_settings_title),
                            settings = generalSettings,
                            onSettingSelected = onSettingSelected
                        )

                        Spacer(Modifier.weight(1f))

                        // The version string comes straight from the state, so it updates whenever
                        // the view model emits a new value.
                        SettingsFooter(state.versionName, onLogoPressed)
                    }
                }

                // Neither button clears the flag here. Confirm sends true and cancel sends false
                // to onLogoutDialogAnswered, and the dialog stays on screen until the state it
                // reads turns false.
                if (state.showLogoutDialog) {
                    showCancellableDialog(
                        titleText = stringResource(R.string.screens_content_settings_logout_dialog_title),
                        bodyText = stringResource(R.string.screens_content_settings_logout_dialog_description),
                        primaryButtonText = stringResource(R.string.screens_content_settings_logout_dialog_cta),
                        primaryButtonOnClick = { onLogoutDialogAnswered(true) },
                        onCancel = { onLogoutDialogAnswered(false) },
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    )
}

/**
 * Lays out one footer row: the version at the start, and the powered-by text and the logo pushed
 * to the end. The two padding calls stack to give 12dp below and 24dp above.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingsFooter(
    version: String,
    onLogoPressed: () -> Unit,
) = Row(
    modifier = Modifier
        .padding(bottom = 12.dp)
        .padding(top = 24.dp),
    verticalAlignment = Alignment.Top
) {
    Text(
        text = version,
        fontSize = 13.sp,
        fontFamily = BodyFontFamily,
        color = colorResource(R.color.settings_footer),
    )
    // In a Row, weight(1f) takes all the width the texts and logo leave, so the items after it are
    // pushed to the right edge.
    Spacer(modifier = Modifier.weight(1f))

    Text(
        text = stringResource(R.string.screens_content_settings_powered_by).uppercase(),
        modifier = Modifier.padding(end = 6.dp),
        fontSize = 13.sp,
        fontFamily = BodyFontFamily,
        color = colorResource(R.color.settings_footer),
    )

    // A plain tap does nothing; only a long press on the logo is reported
    Image(
        painter = painterResource(R.drawable.ic_apadmi),
        contentDescription = stringResource(R.string.screens_content_settings_company_logo_content_desc),
        modifier = Modifier.combinedClickable(onLongClick = { onLogoPressed() }, onClick = {}),
    )
}

/**
 * Draws an upper-cased title and then one row for each item, in list order. An empty list leaves
 * only the title.
 */
@Composable
fun SettingsSection(
    title: String,
    settings: List<SettingsItem>,
    onSettingSelected: (SettingsItem) -> Unit
) = Column(
    modifier = Modifier.padding(top = 24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Text(
        text = title.uppercase(),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = TitleFontFamily,
        letterSpacing = 1.sp,
        color = colorResource(R.color.white),
        modifier = Modifier.padding(bottom = 8.dp),
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's lambda captures its own setting, so the shared callback is told exactly which
        // item was tapped.
        settings.forEach { setting ->
            SettingsListItem(setting = setting, onSelected = { onSettingSelected(setting) })
        }
    }
}

/**
 * Stacks the label, the trailing icon and the divider in one Box, so the whole row is the click
 * target. The parent only learns of a click through onSelected.
 */
@Composable
fun SettingsListItem(
    setting: SettingsItem,
    onSelected: () -> Unit
) {
    // An item with a url shows the external-link icon, and an item whose url is null shows a
    // chevron. For example, a legal item that opens a web page shows the external-link icon.
    val iconRes = if (setting.url != null) R.drawable.external_link else R.drawable.ic_chevron_right
    Box(Modifier
        .clickable(onClick = onSelected)) {
        Text(
            text = stringResource(setting.title),
            color = colorResource(R.color.white),
            modifier = Modifier
                .padding(vertical = 18.dp)
                .padding(start = 8.dp)
                .align(Alignment.CenterStart),
            style = MaterialTheme.typography.body2
        )
        Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(R.string.screens_content_settings_item_icon_content_desc),
            modifier = Modifier
                .padding(vertical = 18.dp)
                .padding(end = 8.dp)
                .align(Alignment.CenterEnd)
        )
        // The divider is aligned to the bottom of the Box and overlays the row, so it adds no
        // height.
        Divider(
            color = colorResource(R.color.brineGreen),
            thickness = 1.dp,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
