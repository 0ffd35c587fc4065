/*
 * An activity that shows intro pages in a ViewPager2. Subclasses set fullscreen before calling
 * initViews, which sets the layout, the buttons and an adapter over the page list. addPage then
 * appends pages, and the adapter inflates each by its layout resource and binds its colours, texts
 * and image. Selecting a page colours the status bar with that page's secondary colour.
 */
package intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pelvotra.musicplayer.hdvoice.R
import slide.DialogConfig

/**
 * An introduction of pages that the user swipes through; [initViews] lays out the pager and its
 * primary and secondary buttons, [addPage] adds a page.
 */
open class BaseActivity : AppCompatActivity() {
    @JvmField var fullscreen = true
    @JvmField var navigationMode = 0
    /**
     * primaryButton, secondaryButton and pager are set only in initViews; addPage or any other
     * access before that throws UninitializedPropertyAccessException.
     */
    lateinit var primaryButton: Button
    lateinit var secondaryButton: Button
    lateinit var pager: ViewPager2
    /**
     * The page list the adapter reads directly; change it only through addPage so that the adapter
     * is notified.
     */
    private val pages = ArrayList<DialogConfig>()

    fun initViews() {
        // With fullscreen true the decor no longer fits the system windows, so content draws
        // behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, !fullscreen)
        setContentView(R.layout.activity_intro)
        primaryButton = findViewById(R.id.intro_primary_button)
        secondaryButton = findViewById(R.id.intro_secondary_button)
        pager = findViewById(R.id.intro_pager)
        pager.adapter = PageAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // secondaryColor is a colour resource id, resolved here against this activity.
                window.statusBarColor = ContextCompat.getColor(this@BaseActivity, pages[position].secondaryColor)
            }
        })
    }

    fun addPage(page: DialogConfig) {
        pages.add(page)
        // Notifies only the inserted position at the end; with two pages already present, the new
        // page is position 2.
        pager.adapter!!.notifyItemInserted(pages.size - 1)
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size

        /**
         * The layout resource doubles as the view type, so pages with the same layout share view
         * holders and onCreateViewHolder inflates viewType directly.
         */
        override fun getItemViewType(position: Int) = pages[position].layoutRes

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = pages[position]
            val view: View = holder.itemView
            view.setBackgroundColor(ContextCompat.getColor(view.context, page.backgroundColor))
            // A non-null title string takes precedence over titleRes.
            view.findViewById<TextView>(R.id.title).text = page.title ?: getString(page.titleRes)
            view.findViewById<TextView>(R.id.description).setText(page.descriptionRes)
            view.findViewById<ImageView>(R.id.image).setImageResource(page.imageRes)
        }
    }
}
