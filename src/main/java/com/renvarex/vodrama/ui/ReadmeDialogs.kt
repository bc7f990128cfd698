package com.renvarex.vodrama.ui

import com.renvarex.vodrama.widget.ReadmeWithBrowserDialog

/**
 * Shows the first-run privacy dialog unless one is already showing or state is saved. Agree runs
 * onUserGain, browse-only runs onUserPureBrowse, the agreement links go to onProtocolClick, and
 * disagree closes the splash.
 */
fun SplashActivity.showReadmeDialogIfNeeded(
    onUserPureBrowse: () -> Unit,
    onUserGain: () -> Unit,
    onProtocolClick: (String) -> Unit,
) {
    val fm = supportFragmentManager
    if (fm.isDestroyed || fm.isStateSaved || fm.findFragmentByTag("ReadmeWithBrowserDialog") != null) return
    val dialog = ReadmeWithBrowserDialog()
    dialog.onAgree = onUserGain
    dialog.onDisagree = finishSplashAction(this)
    dialog.onOpenBrowser = onUserPureBrowse
    dialog.onLinkClick = onProtocolClick
    dialog.show(fm, "ReadmeWithBrowserDialog")
}

fun privacyAgreedAction(activity: SplashActivity): () -> Unit = SplashActivity.PrivacyAgreedAction(activity)

fun finishSplashAction(activity: SplashActivity): () -> Unit = { activity.finish() }

fun browseOnlyAction(activity: SplashActivity): () -> Unit = SplashActivity.ReadmeBrowseOnlyAction(activity)
