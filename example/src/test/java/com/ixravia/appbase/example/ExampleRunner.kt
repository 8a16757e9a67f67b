/*
 * Runs TokenActivity end to end under Robolectric against a local TokenServer, once with the
 * credentials the server was created with and once with a different secret. Each pass prints
 * either the token the screen shows or the text of the error dialog. The server is started before
 * both passes and stopped after them.
 */
package com.ixravia.appbase.example

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tokenserver.TokenServer

/**
 * The host's part: starts the token server stand-in on a free loopback port, has Robolectric
 * create the example app and its screen, types credentials, clicks and prints what is shown.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRunner {
    @Test
    fun run() {
        val server = TokenServer("example-client", "example-secret").start()
        try {
            show("example-client", "example-secret", server.url)
            show("example-client", "wrong-secret", server.url)
        } finally {
            server.stop()
        }
    }

    private fun show(clientId: String, clientSecret: String, tokenUrl: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), TokenActivity::class.java)
            .putExtra(TokenActivity.EXTRA_TOKEN_URL, tokenUrl)
        // setup() takes the activity through create, start and resume, so its own setup has
        // already wired the button.
        val activity = Robolectric.buildActivity(TokenActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.client_id)!!.setText(clientId)
        activity.findViewById<EditText>(R.id.client_secret)!!.setText(clientSecret)
        // The dialog count before the click lets the loop below notice a newly shown error dialog.
        val shownDialogs = ShadowDialog.getShownDialogs().size
        activity.findViewById<TextView>(R.id.get_token)!!.performClick()

        val tokenText = activity.findViewById<TextView>(R.id.token_text)!!
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends when the token text fills in, when a new dialog appears, or after 10
        // seconds. Each pass sleeps 20 ms and then idles the main looper. That runs the showToken
        // call the worker posted with runOnUiThread, which is what sets the text or shows the
        // dialog.
        while (tokenText.text.isEmpty() && ShadowDialog.getShownDialogs().size == shownDialogs
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        println("$clientId / $clientSecret")
        // Empty text means the failure path ran. The message is then read from error_text in the
        // latest dialog, and "none shown" is printed if there is no dialog or no such view.
        if (tokenText.text.isNotEmpty()) {
            println("  token shown: ${tokenText.text}")
        } else {
            val errorText = ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.ixravia.appbase.R.id.error_text)
            println("  error dialog: ${errorText?.text ?: "none shown"}")
        }
    }
}
