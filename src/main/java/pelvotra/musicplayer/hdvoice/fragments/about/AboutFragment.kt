/*
 * Sets up the about screen. It binds the buttons by id to rating, bug report, sharing and two link
 * actions, shows the installed version name, and fills a contributors list parsed with Gson from a
 * bundled asset. In the rating dialog, one IntRef holds the chosen star count and is handed to
 * every star listener and to the submit listener.
 */
package pelvotra.musicplayer.hdvoice.fragments.about

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ContributorAdapter
import app.ui.binding.ButtonPanelBinding
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.LinkSpan
import pelvotra.musicplayer.hdvoice.activities.bugreport.BugReportActivity
import pelvotra.musicplayer.hdvoice.model.Contributor

/** The app's version, its rating dialog, bug report and links, and the contributors that ship in assets/contributors.json. */
class AboutFragment : Fragment(R.layout.fragment_about) {
    lateinit var binding: ButtonPanelBinding
    /**
     * Created with the fragment and given its contributors again on each view creation.
     */
    val contributorAdapter = ContributorAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ButtonPanelBinding(
            view.findViewById(R.id.about_card), view.findViewById(R.id.about_rate),
            view.findViewById(R.id.about_bug_report), view.findViewById(R.id.about_share),
            view.findViewById(R.id.about_privacy), view.findViewById(R.id.about_terms),
            view.findViewById(R.id.about_version)
        )
        val context = requireContext()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        view.findViewById<TextView>(R.id.about_version_text).text = getString(R.string.about_version, version)
        (binding.playButton as View).setOnClickListener { showRatingDialog() }
        binding.shareButton.setOnClickListener { startActivity(Intent(context, BugReportActivity::class.java)) }
        binding.deleteButton.setOnClickListener {
            // Shares a store page link, built from the package name, as plain text through the
            // system chooser.
            val text = "https://play.google.com/store/apps/details?id=" + context.packageName
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        }
        (binding.editButton as View).setOnClickListener { LinkSpan(0).onClick(it) }
        binding.menuButton.setOnClickListener { LinkSpan(1).onClick(it) }

        // Read on the main thread on every view creation. A missing or malformed asset throws, and
        // the screen does not open.
        contributorAdapter.contributors = context.assets.open("contributors.json").reader().use {
            Gson().fromJson(it, Array<Contributor>::class.java).toList()
        }
        view.findViewById<RecyclerView>(R.id.about_contributors).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = contributorAdapter
        }
    }

    private fun showRatingDialog() {
        val context = requireContext()
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_rating)
        // Passed to the star listeners and the submit listener so they all work on one count.
        val rating = Ref.IntRef()
        val row = dialog.findViewById<LinearLayout>(R.id.rating_stars)
        // Every child of the star row must be an ImageView, or this cast throws.
        val stars = (0 until row.childCount).map { row.getChildAt(it) as ImageView }
        // One filled and one border drawable per star, indexed like stars.
        val filled = Array(stars.size) { R.drawable.ic_star }
        val unfilled = Array(stars.size) { R.drawable.ic_star_border }
        stars.forEachIndexed { index, star ->
            star.setOnClickListener(StarRatingListener(rating, index, stars, filled, unfilled))
        }
        dialog.findViewById<View>(R.id.rating_submit).setOnClickListener(RatingDialogListener(rating, dialog, this, context))
        dialog.show()
    }
}
