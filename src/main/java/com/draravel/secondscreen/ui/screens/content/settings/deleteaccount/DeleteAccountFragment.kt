/*
 * Shows a screen that explains what deleting an account means and lets the user request deletion
 * by email. On creation the fragment asks DeleteAccountViewModel to load user details, and a retry
 * does the same. Contents collects the view model's state and passes it to DeleteAccountContent,
 * along with callbacks for navigating back, opening the FAQ in a web view, and launching an email
 * chooser. Link spans in the bullets carry string annotations whose tags match the ones given to
 * LinkedBulletPoint. A remembered flag shows a confirmation dialog before the deletion email is
 * sent.
 */
package com.draravel.secondscreen.ui.screens.content.settings.deleteaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PrimaryButton
import com.draravel.secondscreen.ui.components.controls.SecondaryButton
import app.ui.composables.BulletPoint
import app.ui.composables.FetchableContentContainer
import app.ui.composables.LinkedBulletPoint
import app.ui.composables.AppScaffold
import dialogs.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ApiResponse
import app.settings.DeleteAccountViewModel
import app.ui.util.navigateWithDirections

/**
 * Hosts the delete-account UI inside BaseComposeFragment, which renders it through the overridden
 * Contents.
 */
class DeleteAccountFragment : BaseComposeFragment() {
    /**
     * Koin resolves the view model lazily, and it is scoped to this fragment.
     */
    private val viewModel by viewModel<DeleteAccountViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here runs once each time the fragment is created, not on every recomposition of
        // Contents; the resources are passed so the view model can resolve strings.
        viewModel.loadUserDetails(resources = resources)
    }

    @Composable
    override fun Contents() {
        // collectAsState subscribes to the view model's state, so each new ApiResponse recomposes
        // the content.
        DeleteAccountContent(
            state = viewModel.state.collectAsState().value,
            onBackPressed = { findNavController().popBackStack() },
            retryInitialFetch = { viewModel.loadUserDetails(resources = resources) },
            onReadMorePressed = {
                findNavController().navigateWithDirections(
                    currentDestinationId = R.id.deleteAccountFragment,
                    directions = DeleteAccountRoutes.toWebView(
                        url = viewModel.faqUrl,
                        contentOnly = true,
                    ),
                )
            },
            onSendEmail = { startActivity(createEmailIntent(emailMessage = it)) },
        )
    }

    /**
     * Builds a SENDTO intent to the message's address and wraps it in a chooser titled with a
     * string resource, so the user picks which email app to use.
     */
    private fun createEmailIntent(emailMessage: DeleteAccountViewModel.EmailMessage): Intent = Intent(Intent.ACTION_SENDTO).apply {
        // The bare mailto: URI limits the intent to apps that handle that scheme; the recipient
        // goes in EXTRA_EMAIL instead.
        data = Uri.parse("mailto:")
        // EXTRA_EMAIL takes a String array, so the single address is wrapped in one.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailMessage.email))
        // A null subject or body leaves that extra out entirely, rather than putting a null value
        // into the intent.
        if (emailMessage.subject != null) {
            putExtra(Intent.EXTRA_SUBJECT, emailMessage.subject)
        }
        if (emailMessage.body != null) {
            putExtra(Intent.EXTRA_TEXT, emailMessage.body)
        }
    }.let { intent -> Intent.createChooser(intent, resources.getString(R.string.screens_content_delete_account_email_chooser_title)) }

    @Composable
    fun DeleteAccountContent(
        state: ApiResponse<DeleteAccountViewModel.State, Throwable>,
        onBackPressed: () -> Unit,
        retryInitialFetch: () -> Unit,
        onReadMorePressed: () -> Unit,
        onSendEmail: (DeleteAccountViewModel.EmailMessage) -> Unit,
    ) {
        // remember keeps the dialog flag across recompositions. It is not saved state, so the flag
        // resets when the composable leaves composition.
        val showConfirmation = remember { mutableStateOf(false) }
        // Each tag string here must match the one passed to the corresponding LinkedBulletPoint
        // below, since the annotation is looked up under that tag.
        val firstBullet = faqLinkText(R.string.screens_content_delete_account_bullet_1, "first bullet")
        val secondBullet = faqLinkText(R.string.screens_content_delete_account_bullet_2, "second bullet")
        // The fourth bullet is built inline because its link sits in the middle of the text and
        // targets email rather than the FAQ: white text, an underlined blue link, then more white
        // text.
        val fourthBullet = buildAnnotatedString {
            withStyle(SpanStyle(color = colorResource(R.color.white))) {
                append(stringResource(R.string.screens_content_delete_account_bullet_4_a))
            }
            withStyle(
                SpanStyle(
                    color = colorResource(R.color.newWaveBlue),
                    textDecoration = TextDecoration.Underline,
                ),
            ) {
                // The push/pop pair limits the "fourth bullet" annotation, whose value is "email",
                // to the bullet_4_b text, so only that span is the link.
                pushStringAnnotation("fourth bullet", "email")
                append(stringResource(R.string.screens_content_delete_account_bullet_4_b))
                pop()
            }
            withStyle(SpanStyle(color = colorResource(R.color.white))) {
                append(stringResource(R.string.screens_content_delete_account_bullet_4_c))
            }
        }

        // The Box lets the dialog use Modifier.align to centre itself over the scaffold.
        Box(contentAlignment = Alignment.TopStart) {
            // The trailing lambda receives the loaded State as data, which supplies both email
            // messages. Retry reloads the data, and dismissing goes back.
            FetchableContentContainer(
                state = state,
                onRetryClicked = retryInitialFetch,
                onDismissed = onBackPressed,
            ) { data ->
                AppScaffold(background = {}) {
                    Column {
                        IconButton(onClick = onBackPressed, modifier = Modifier.padding(top = 8.dp)) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                            Text(
                                text = stringResource(R.string.screens_content_delete_account_title).uppercase(),
                                modifier = Modifier.padding(bottom = 24.dp).padding(top = 12.dp),
                                style = MaterialTheme.typography.h1,
                                color = colorResource(R.color.white),
                                fontSize = 28.sp,
                            )
                            Text(
                                text = stringResource(R.string.screens_content_delete_account_sub_title),
                                style = MaterialTheme.typography.body1,
                                color = colorResource(R.color.white),
                            )
                            LinkedBulletPoint(firstBullet, "first bullet") { onReadMorePressed() }
                            LinkedBulletPoint(secondBullet, "second bullet") { onReadMorePressed() }
                            BulletPoint(R.string.screens_content_delete_account_bullet_3)
                            // This link sends the feedback email, which is separate from the
                            // deletion email sent from the dialog.
                            LinkedBulletPoint(fourthBullet, "fourth bullet") { onSendEmail(data.feedbackEmail) }
                            Text(
                                text = stringResource(R.string.screens_content_delete_account_footer),
                                modifier = Modifier.padding(top = 24.dp),
                                style = MaterialTheme.typography.body1,
                                color = colorResource(R.color.white),
                            )
                            // Pushes the buttons to the bottom of the screen
                            Spacer(Modifier.weight(1f))
                            // Confirming only raises the dialog flag; no email is sent until the
                            // dialog's primary button is pressed.
                            PrimaryButton(
                                text = stringResource(R.string.screens_content_delete_account_confirm_btn).uppercase(),
                                modifier = Modifier.padding(bottom = 12.dp),
                                onClick = { showConfirmation.value = true },
                            )
                            // Cancel pops the back stack, just like the arrow button.
                            SecondaryButton(
                                text = stringResource(R.string.screens_content_delete_account_cancel_btn).uppercase(),
                                modifier = Modifier.padding(bottom = 24.dp),
                                onClick = { onBackPressed() },
                            )
                        }
                    }
                }

                // The dialog sits inside the container lambda so it can read data. Its primary
                // action sends deleteAccountEmail and then clears the flag; its secondary action
                // only clears the flag.
                if (showConfirmation.value) {
                    showDialog(
                        titleText = stringResource(R.string.screens_content_delete_account_confirm_btn),
                        bodyText = stringResource(R.string.screens_content_delete_account_dialog_body),
                        primaryButtonText = stringResource(R.string.screens_content_delete_account_dialog_confirm_btn),
                        primaryButtonOnClick = {
                            onSendEmail(data.deleteAccountEmail)
                            showConfirmation.value = false
                        },
                        modifier = Modifier.align(Alignment.Center),
                        secondaryButtonText = stringResource(R.string.screens_content_delete_account_dialog_cancel_btn),
                        secondaryButtonOnClick = { showConfirmation.value = false },
                    )
                }
            }
        }
    }

    /**
     * Returns the bullet's string in white, followed by an underlined blue "read more" span. That
     * span is annotated with the caller's tag and the value "FAQs".
     */
    @Composable
    fun faqLinkText(@StringRes resId: Int, tag: String): AnnotatedString = buildAnnotatedString {
        withStyle(SpanStyle(color = colorResource(R.color.white))) {
            append(stringResource(resId))
        }
        withStyle(
            SpanStyle(
                color = colorResource(R.color.newWaveBlue),
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            // The caller chooses the tag so that each bullet's annotation can be matched by its
            // own LinkedBulletPoint. Both FAQ bullets call onReadMorePressed.
            pushStringAnnotation(tag, "FAQs")
            append(stringResource(R.string.screens_content_delete_account_read_more))
            pop()
        }
    }
}
