/*
 * Runnable that shows a popup over a FansClubFragment's root layout, centered or at the bottom,
 * dims the fragment's background, and hands dismissal back to the fragment.
 */
package com.rallerel.imgo.cmyys.fragment.main

import android.view.Gravity
import android.widget.PopupWindow

internal class ShowPopupRunnable(
        private val fragment: FansClubFragment,
        private val window: PopupWindow,
        private val centered: Boolean) : Runnable {

    override fun run() {
        // Repeated runs do nothing while the popup is already visible.
        if (!window.isShowing) {
            if (centered) {
                window.showAtLocation(fragment.layoutRoot, Gravity.CENTER, 0, 0)
            } else {
                window.showAtLocation(fragment.layoutRoot, Gravity.BOTTOM, 0, 0)
            }
            fragment.darkenBackground(0.5f)
            // Closing the popup then calls the fragment's dismiss with this window.
            window.setOnDismissListener(PopupDismissListener(this))
        }
    }

    private class PopupDismissListener(private val runnable: ShowPopupRunnable) : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            runnable.fragment.dismiss(runnable.window)
        }
    }
}
