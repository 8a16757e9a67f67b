/*
 * Builds platform intents for email, web links, phone dialing, map directions and sharing a map
 * link, and either starts them or returns them to the caller. Most actions come in groups:
 * resource-id overloads resolve strings through the context and delegate to a string overload, and
 * create variants build the same intent without starting it. The starting variants other than
 * shareDirections catch ActivityNotFoundException and show a short toast with the given message
 * instead of letting the error through. The object holds no state.
 */
package com.ixravia.appbase.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

object IntentHelper {

    /**
     * Returns true when at least one activity matches the action with the default category; the
     * probe intent has no data or type set.
     */
    fun isIntentAvailable(context: Context, action: String): Boolean {
        val packageManager = context.packageManager
        val intent = Intent(action)
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    //region Email
    fun sendEmail(context: Context, toResxId: Int, subjectResxId: Int?, contentResxId: Int?, chooserTitleResxId: Int?, noClientInstalledResxId: Int?) {
        // The recipient id is required, and each optional id that is null stays null instead of
        // being looked up.
        val to = context.resources.getString(toResxId)
        val subject = if ( subjectResxId == null ) null else context.resources.getString(subjectResxId)
        val content = if ( contentResxId == null ) null else context.resources.getString(contentResxId)
        val chooserTitle = if ( chooserTitleResxId == null ) null else context.resources.getString(chooserTitleResxId)
        val noClientInstalled = if ( noClientInstalledResxId == null) null else context.resources.getString(noClientInstalledResxId)

        sendEmail(context, to, subject, content, chooserTitle, noClientInstalled)
    }

    fun sendEmail(context: Context, to: String, subject: String?, content: String?, chooserTitle: String?, noClientInstalled: String?) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/html"
        // EXTRA_EMAIL is read as a string array, so the single address is wrapped in one.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, content)

        try {
            // The chooser lets the user pick a mail app; if no activity can handle it, the toast
            // below shows noClientInstalled.
            context.startActivity(Intent.createChooser(emailIntent, chooserTitle))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, noClientInstalled, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the same intent as sendEmail but returns it as a chooser for the caller to start,
     * with no handling for a missing client.
     */
    fun createEmail(context: Context, toResxId: Int, subjectResxId: Int?, contentResxId: Int?, chooserTitleResxId: Int?): Intent {
        val to = context.resources.getString(toResxId)
        val subject = if ( subjectResxId == null ) null else context.resources.getString(subjectResxId)
        val content = if ( contentResxId == null ) null else context.resources.getString(contentResxId)
        val chooserTitle = if ( chooserTitleResxId == null ) null else context.resources.getString(chooserTitleResxId)

        return createEmail(context, to, subject, content, chooserTitle)
    }
    fun createEmail(context: Context, to: String, subject: String?, content: String?, chooserTitle: String?): Intent {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/html"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, content)

        return Intent.createChooser(emailIntent, chooserTitle)
    }
    //endregion

    //region Url
    fun openUrl(context: Context, urlResx: Int, noClientInstalledResxId: Int?) {
        // Resolves the URL string and delegates; the no-client message id is passed on unresolved.
        openUrl(context, context.resources.getString(urlResx), noClientInstalledResxId)
    }

    fun openUrl(context: Context, url: String, noClientInstalledResxId: Int?) {
        val noClientInstalled = if ( noClientInstalledResxId == null) null else context.resources.getString(noClientInstalledResxId)

        val i = Intent(Intent.ACTION_VIEW)
        // The URL is parsed as given with no scheme added, so the scheme in the string decides
        // which app can open it.
        i.data = Uri.parse(url)
        try {
            context.startActivity(i)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, noClientInstalled, Toast.LENGTH_SHORT).show()
        }
    }

    fun createUrl(context: Context, urlResx: Int): Intent {
        return createUrl(context, context.resources.getString(urlResx))
    }

    fun createUrl(context: Context, url: String): Intent {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        return i
    }
    //endregion

    //region phone
    fun dial(context: Context, phoneNumber: String, noClientInstalled: String) {
        // Trimming drops spaces and control characters at both ends only; for example " 555 0100 "
        // becomes "tel:555 0100", keeping the inner space.
        val uri = "tel:" + phoneNumber.trim { it <= ' ' }
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, noClientInstalled, Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * Works like the string overload, except the toast text comes from a resource id that
     * Toast.makeText resolves itself.
     */
    fun dial(context: Context, phoneNumber: String, noClientInstalledResxId: Int) {
        val uri = "tel:" + phoneNumber.trim { it <= ' ' }
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, noClientInstalledResxId, Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    fun createDial(context: Context, phoneNumber: String): Intent {
        val uri = "tel:" + phoneNumber.trim { it <= ' ' }
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        return intent
    }
    //endregion

    //region Google maps
    fun directions(context: Context, sourceLat: Double?, sourceLong: Double?, destinationLat: Double, destinationLong: Double, noClientInstalled: String) {
        var uriString = "http://maps.google.com/maps?"
        if ( sourceLat != null && sourceLong != null )
            uriString += String.format("saddr=%s,%s&", sourceLat, sourceLong)
        uriString += String.format("daddr=%s,%s", destinationLat, destinationLong)

        val uri = Uri.parse(uriString)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, noClientInstalled, Toast.LENGTH_SHORT).show()
        }
    }
    fun directions(context: Context, sourceLat: Double?, sourceLong: Double?, destinationLat: Double, destinationLong: Double, noClientInstalledResxId: Int) {
        // Builds the same URL as the string overload; only the source of the toast message
        // differs.
        var uriString = "http://maps.google.com/maps?"
        if ( sourceLat != null && sourceLong != null )
            uriString += String.format("saddr=%s,%s&", sourceLat, sourceLong)
        uriString += String.format("daddr=%s,%s", destinationLat, destinationLong)

        val uri = Uri.parse(uriString)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, noClientInstalledResxId, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Returns the same view intent that directions starts, without starting it or checking for a
     * handler.
     */
    fun createDirections(context: Context, sourceLat: Double?, sourceLong: Double?, destinationLat: Double, destinationLong: Double): Intent {
        var uriString = "http://maps.google.com/maps?"
        if ( sourceLat != null && sourceLong != null )
            uriString += String.format("saddr=%s,%s&", sourceLat, sourceLong)
        uriString += String.format("daddr=%s,%s", destinationLat, destinationLong)

        val uri = Uri.parse(uriString)
        return Intent(Intent.ACTION_VIEW, uri)
    }

    fun createShareDirections(context: Context, destinationLat: Double, destinationLong: Double): Intent {
        // Shares the destination as a plain-text search link instead of opening a map, so any app
        // that accepts text can receive it.
        val uri = "https://www.google.com/maps/search/?api=1&query=$destinationLat,$destinationLong"
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, uri)

        return share
    }

    fun shareDirections(context: Context, destinationLat: Double, destinationLong: Double, intentChooserTitle: String) {
        val uri = "https://www.google.com/maps/search/?api=1&query=$destinationLat,$destinationLong"
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, uri)

        // Shown through a chooser titled with intentChooserTitle, so the user picks the receiving
        // app.
        context.startActivity(Intent.createChooser(share, intentChooserTitle))
    }

    fun shareDirections(context: Context, destinationLat: Double, destinationLong: Double, intentChooserTitleResX: Int) {
        // Resolves the title through ResourceHelper.getText and delegates to the string overload.
        shareDirections(context, destinationLat, destinationLong, ResourceHelper.getText(context, intentChooserTitleResX))
    }
    //endregion
}
