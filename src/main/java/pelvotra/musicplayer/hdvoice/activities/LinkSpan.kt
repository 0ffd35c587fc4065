/*
 * Turns a span of text into a link that opens a fixed web page in the browser when tapped: kind 0
 * opens the privacy page and any other kind opens the terms page. Both kinds draw the link
 * underlined in the same fixed color.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Creates a clickable link.
 */
class LinkSpan(val kind: Int) : ClickableSpan() {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val url =
                    "https://app-maker.example/privacy"
                val browserLink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The link starts from the view's context; startActivity throws if no installed
                // app can handle it.
                view.context.startActivity(browserLink)
            }
            else -> {
                val url = "https://app-maker.example/terms"
                val browserLink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(browserLink)
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            0 -> {
                // super applies the default link styling first, and the underline and color then
                // override it.
                super.updateDrawState(paint)
                paint.isUnderlineText = true
                paint.color = Color.parseColor("#245EFF")
            }
            else -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
                paint.color = Color.parseColor("#245EFF")
            }
        }
    }
}
