/*
 * A click on the button reads the client id and secret from the screen and the token URL from the
 * intent. The repository call then runs on a new thread. The result goes back to the UI thread,
 * where it is saved, shown in token_text, and a null result also opens an error dialog. Views are
 * only read before the thread starts and only written after runOnUiThread.
 */
package com.ixravia.appbase.example

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ixravia.appbase.R as LibraryR
import com.ixravia.appbase.base.CommonSingleActivityBase
import com.ixravia.appbase.eventbus.event.OnErrorEvent
import com.ixravia.appbase.fragment.dialog.ErrorDialogFragment
import com.ixravia.appbase.repository.AuthenticationApiRepository
import com.ixravia.appbase.repository.AuthenticationPersistenceRepository

/**
 * Fetches a client-credentials token from the URL in its intent, stores it and shows it.
 */
class TokenActivity : CommonSingleActivityBase() {
    override val layoutRes = R.layout.activity_token
    override val menuRes = 0

    /**
     * setup runs after the layout is set, which ScreensTest asserts, so the button is found here;
     * the !! throws if the layout lacks it.
     */
    override fun setup() {
        findViewById<Button>(R.id.get_token)!!.setOnClickListener { fetchToken() }
    }

    private fun fetchToken() {
        // A missing extra becomes the empty string, so the repository always receives a String and
        // never null.
        val tokenUrl = intent.getStringExtra(EXTRA_TOKEN_URL).orEmpty()
        // Both fields are read here on the UI thread, before the worker starts, because the worker
        // must not touch views.
        val clientId = findViewById<EditText>(R.id.client_id)!!.text.toString()
        val clientSecret = findViewById<EditText>(R.id.client_secret)!!.text.toString()
        Thread {
            // A thrown exception and a null data value both end as a null token; a data value that
            // is not a String fails the cast inside the try and is caught as null too.
            val token = try {
                AuthenticationApiRepository.instance.getAccessToken(tokenUrl, clientSecret, clientId, SCOPE).data as String?
            } catch (e: Exception) {
                logHelper.error(TAG, "getAccessToken", e)
                null
            }
            runOnUiThread { showToken(token) }
        }.start()
    }

    private fun showToken(token: String?) {
        // The save runs before the null check, so it is also called with null after a failed
        // fetch.
        AuthenticationPersistenceRepository.instance.saveAccessToken(token)
        if (token == null) {
            ErrorDialogFragment.newInstanceWithText(R.string.error_no_token, true, LibraryR.string.error_title, null, null)
                .show(fragmentManager, TAG)
        }
        // On failure the text is set to empty; ExampleRunner reads empty text as failure and then
        // looks for the dialog.
        findViewById<TextView>(R.id.token_text)!!.text = token.orEmpty()
    }

    /**
     * Bus errors are only logged here, so the error dialog above is the only failure the user
     * sees.
     */
    override fun handleOnErrorEvent(event: OnErrorEvent) {
        logHelper.info(TAG, event.message)
    }

    companion object {
        const val EXTRA_TOKEN_URL = "tokenUrl"
        private const val SCOPE = "example"
        private const val TAG = "TokenActivity"
    }
}
