/*
 * Static Android helpers for theming, dialogs, insets, file I/O, playlist export, argument checks
 * and string formatting, held in the companion of an abstract view helper. Most theme helpers
 * resolve attributes through the context theme. isDarkTheme, resolveThemeAttrResourceId and
 * resolveThemeColor feed the colour, drawable and dialog-theme choices. createThemedContext,
 * getDialogThemeRes, getDialogThemeId and getContrastColor chain into one another to pick a dialog
 * style. The file helpers pair openers with closeSilently, so streams are closed on both success
 * and failure.
 */
package app.util.ui

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.convert.SongMapper

import themecolor.TextColorHelper
import contrast.ContrastUtils
import insets.InsetsAnimationCallback
import insets.InsetSides
import insets.InsetsBuilder
import insets.InsetsPolicy
import insets.InsetsSpec
import insets.RequestInsetsOnAttach
import insets.ViewInitialState
import listeners.InsetsApplyListener


import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemViewHolder

import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.db.PlaylistOrderComparator
import pelvotra.musicplayer.hdvoice.db.PlaylistWithSongs
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.service.MusicService
import pelvotra.musicplayer.hdvoice.util.MusicUtil

import app.base.ServiceStopHelper

import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Subclasses must supply corner radius, padding, the rounded path, swipe checks, transforms and
 * filtering. Inset and offset getters default to 0.
 */
abstract class ViewHelper {
    abstract fun setCornerRadius(radius: Int)
    abstract fun setPadding(left: Int, top: Int)
    open fun getStartInset(): Int = 0
    open fun getEndInset(): Int = 0
    open fun getStartOffset(id: Int): Int = 0  // Nếu cần thì override trong subclass
    open fun getEndOffset(id: Int): Int = 0    // Nếu cần thì override trong subclass
    abstract fun buildRoundedPath(width: Float, height: Float, x: Float, y: Float): Path
    /**
     * Members here need no instance and are called as ViewHelper.x from anywhere.
     */
    companion object {
        /**
         * Applies the lambda to a new Module as receiver and returns that same module.
         */
        fun buildModuleDeclaration(moduleDeclaration: Module.() -> Unit): Module {
            return Module(false).apply(moduleDeclaration)
        }
        /**
         * Clears the half-open range from fromIndex up to but not including toIndex. For example,
         * (2, 5) nulls indices 2, 3 and 4, and fromIndex >= toIndex does nothing. Indices outside
         * the array throw ArrayIndexOutOfBoundsException.
         */
        fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
            for (i in fromIndex..<toIndex) {
                this[i] = null
            }
        }
        fun tintIndeterminateProgress(context: Context, progressBar: ProgressBar) {
            // Determinate bars are left untouched; only the indeterminate drawable gets the
            // filter.
            if (!progressBar.isIndeterminate) return
            val color = if (isDarkTheme(context)) {
                ContextCompat.getColor(context, R.color.progress_dark)
            } else {
                ContextCompat.getColor(context, R.color.progress_light)
            }
            // SRC_IN keeps the drawable's shape and replaces its colours with the chosen one.
            progressBar.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        fun setSongAsRingtone(context: Context, song: Song) {
            // The URI stored as the ringtone comes from the song id alone, while the query only
            // reads the title for the toast.
            val path = MusicUtil.getSongFileUri(song.id)
            val contentResolver = context.contentResolver
            try {
                contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.TITLE),
                    "_id=?", arrayOf(song.id.toString()), null
                ).use { cursor ->
                    if (cursor == null || cursor.count != 1) return
                    cursor.moveToFirst()
                    // Writing system settings can throw SecurityException without the needed
                    // permission. The catch below then swallows it, so no toast is shown.
                    Settings.System.putString(contentResolver, Settings.System.RINGTONE, path.toString())
                    val message = context.getString(R.string.x_set_as_ringtone, cursor.getString(0))
                    ContextExtensions.showToast(context, message, Toast.LENGTH_SHORT)
                }
            } catch (_: SecurityException) {
            }
        }
        /**
         * A null layout counts as having no actions.
         */
        fun hasVisibleActions(layout: DialogActionButtonLayout?): Boolean {
            if (layout == null) return false
            // True if any button is visible or, failing that, if the checkbox prompt is visible.
            return layout.visibleButtons.isNotEmpty() ||
                ViewUtil.isVisible(layout.checkBoxPrompt)
        }
        fun showConfirmDialog(context: Context) {
            // Both buttons only close the dialog, so it carries no result back to the caller.
            MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialogTheme)
                .setTitle(R.string.confirm_title)
                .setMessage(R.string.confirm_message)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        fun stopServiceForeground(service: MusicService, flags: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ServiceStopHelper.stopForeground(service, flags)
            } else { // Before API 24 only the remove-notification bit is honoured
                service.stopForeground((flags and 1) != 0)
            }
        }
        /**
         * The returned File may not exist. An empty playlist writes nothing, yet its path is still
         * returned.
         */
        fun exportPlaylistToM3u(dir: File, playlistWithSongs: PlaylistWithSongs): File {
            if (!dir.exists()) {
                // The mkdirs result is not checked, so a failure shows up later as an IOException
                // from FileWriter.
                dir.mkdirs()
            }
            // The file is named after the playlist, so exporting the same playlist again
            // overwrites the earlier file.
            val filename = playlistWithSongs.playlistEntity.playlistName + ".m3u"
            val file = File(dir, filename)
            val songs = SongMapper.entitiesToSongs(
                playlistWithSongs.songs.sortedWith(PlaylistOrderComparator(9))
            )
            if (songs.isNotEmpty()) {
                // use closes the writer even if a write throws; the exception still reaches the
                // caller.
                BufferedWriter(FileWriter(file)).use { fw ->
                    fw.write("#EXTM3U")
                    for (song in songs) {
                        fw.newLine()
                        // Each song adds an info line and a path line. For example, duration
                        // 215000, artist A and title B give "#EXTINF:215000,A - B".
                        fw.write("#EXTINF:" + song.duration + "," + song.artistName + " - " + song.title)
                        fw.newLine()
                        fw.write(song.data)
                    }
                }
            }
            return file
        }
        /**
         * Replaces each "%s" in order with the next argument. For example, "a %s b %s" with (1, 2,
         * 3) gives "a 1 b 2 [3]", and "%s %s" with (1) gives "1 %s". Other % sequences are left as
         * they are.
         */
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The caller's array is filled with the string forms in place
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                // A null argument becomes the text "null" instead of failing.
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // When toString itself throws, the value falls back to class name @ hex
                        // identity hash. A warning is logged and the exception is named in angle
                        // brackets, so formatting never fails because of an argument.
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e
                            )
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Capacity guesses 16 characters per argument plus the template length. This is only a
            // starting size for the builder.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var argIndex = 0
            while (argIndex < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[argIndex])
                // Skips the two characters of "%s" so the next search starts after the
                // placeholder.
                templateStart = placeholderStart + 2
                argIndex++
            }
            // Copies whatever template text follows the last substituted placeholder, including
            // any placeholders left without arguments.
            builder.append(template, templateStart, template.length)
            // Arguments without a placeholder are appended in brackets
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (rest in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[rest])
                }
                builder.append(']')
            }
            return builder.toString()
        }
        fun setupWindowInsets(
            view: View,
            build: InsetsBuilder.() -> Unit
        ) {
            // The spec starts with empty padding and margin sides and an empty id list, then the
            // caller's block edits it through the builder.
            val decorator = InsetsBuilder()
            val initialSpec = InsetsSpec()
            initialSpec.paddingAttrs = InsetSides()
            initialSpec.marginAttrs = InsetSides()
            initialSpec.viewIds = ArrayList()
            decorator.spec = initialSpec
            decorator.build()
            val spec = decorator.spec
            val consume = spec.consume
            val viewIds = spec.viewIds
            val policy = InsetsPolicy(spec.paddingAttrs, spec.marginAttrs, consume, viewIds)
            // The initial state is cached on the view under a tag. Repeated calls therefore reuse
            // the state captured the first time, not the view's current padding or margins.
            val initialState = view.getTag(R.id.mtrl_internal_children_alpha_tag) as? ViewInitialState
                ?: ViewInitialState(view).also {
                    view.setTag(R.id.mtrl_internal_children_alpha_tag, it)
                }
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsApplyListener(policy, 2, initialState))
            if (consume != 0) {
                // The animation callback is only installed when the spec asks to consume insets
                // (non-zero consume).
                ViewCompat.setWindowInsetsAnimationCallback(view, InsetsAnimationCallback(policy, view))
            }
            // Attach listeners fire only on later attaches, so a view that is already attached
            // gets its insets request straight away below.
            view.addOnAttachStateChangeListener(RequestInsetsOnAttach(1))
            if (view.isAttachedToWindow) {
                ViewCompat.requestApplyInsets(view)
            }
        }

        /**
         * Returns the charset named by a "charset" parameter, matched case-insensitively. For
         * example, ("type", "x", "Charset", "ISO-8859-1") yields ISO-8859-1. A null media type, no
         * such parameter, or an unknown or illegal name all give UTF-8.
         */
        fun getResponseCharset(mediaType: MediaTypeParams?): Charset {
            var charset = Charsets.UTF_8
            if (mediaType != null) {
                // Parameters are stored as alternating names and values
                val namesAndValues = mediaType.namesAndValues
                var charsetName: String? = null
                for (i in namesAndValues.indices step 2) {
                    if (namesAndValues[i].equals("charset", ignoreCase = true)) {
                        charsetName = namesAndValues[i + 1]
                        break
                    }
                }
                if (charsetName != null) {
                    try {
                        // Unsupported names throw UnsupportedCharsetException, a subclass of
                        // IllegalArgumentException, so the catch covers them and charset stays
                        // UTF-8.
                        charset = Charset.forName(charsetName)
                    } catch (e: IllegalArgumentException) {
                    }
                }
                return charset
            }
            return Charsets.UTF_8
        }

        /**
         * Zero passes; only negative values throw, and the exception has no message.
         */
        fun checkNonNegative(index: Int) {
            if (index < 0) {
                throw IllegalArgumentException()
            }
        }

        fun checkArgument(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        fun checkNotNull(
            reference: Any?,
            errorMessage: String?
        ) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        /**
         * Null is a no-op. Only IOException is swallowed; other exceptions from close still
         * propagate.
         */
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        /**
         * Same contract as closeQuietly: null is ignored and only IOException is suppressed.
         */
        fun closeSilently(c: Closeable?) {
            if (c == null) return
            try {
                c.close()
            } catch (t: IOException) {
            }
        }
        /**
         * A missing resource id makes openRawResource throw before anything is written. The
         * finally block closes the stream in every other case.
         */
        fun copyResourceToFile(dest: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(id)
                return writeStreamToFile(dest, stream)
            } finally {
                closeSilently(stream)
            }
        }
        /**
         * Temporarily allows disk writes under StrictMode and restores the saved policy in
         * finally, even when copying fails. The source stream is not closed here; the caller owns
         * it.
         */
        fun writeStreamToFile(dest: File, source: InputStream): Boolean = StrictMode.allowThreadDiskWrites().let { savedPolicy ->
            var output: FileOutputStream? = null
            try {
                // append = false, so an existing destination is truncated and overwritten.
                output = FileOutputStream(dest, false)
                val buffer = ByteArray(1024)
                var count: Int
                // Copies 1 KB at a time until read returns -1. For example, a 2500-byte source
                // takes writes of 1024, 1024 and 452 bytes.
                while (source.read(buffer).also { i -> count = i } != -1) {
                    output.write(buffer, 0, count)
                }
                true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.message)
                // Returns false instead of throwing. The destination may be left partly written.
                false
            } finally {
                closeSilently(output)
                StrictMode.setThreadPolicy(savedPolicy)
            }
        }
        /**
         * Picks the alertDialogTheme attribute for bottom navigation and dialogTheme otherwise. If
         * the wrapped context defines materialAlertDialogTheme, a second wrapper applies the style
         * chosen by getDialogThemeId.
         */
        fun createThemedContext(baseContext: Context, isBottomNavigation: Boolean): ContextThemeWrapper {
            val overlayId = resolveThemeAttrResourceId(
                baseContext,
                if (isBottomNavigation) R.attr.alertDialogTheme
                else R.attr.dialogTheme
            )
            val wrapper = ContextThemeWrapper(baseContext, overlayId)
            return if (resolveThemeAttrResourceId(wrapper, R.attr.materialAlertDialogTheme) != 0) {
                ContextThemeWrapper(wrapper, getDialogThemeId(wrapper))
            } else {
                wrapper
            }
        }
        fun getDialogThemeRes(wrapper: ContextThemeWrapper): Int {
            // The theme's materialAlertDialogTheme resource wins, and getDialogThemeId is used
            // only when the attribute resolves to 0.
            return resolveThemeAttrResourceId(wrapper, R.attr.materialAlertDialogTheme)
                .let { if (it == 0) getDialogThemeId(wrapper) else it }
        }
        fun getContrastColor(context: Context): Int {
            val textColor = resolveThemeColor(
                context,
                R.attr.colorAccent
            )
            // Returns -1 when the contrast ratio between -1 and the accent colour is at least 3.0,
            // otherwise -0x22000000. getDialogThemeId tests for the second value.
            return if (ContrastUtils.calculateContrast(-1, textColor) >= 3.0) -1 else -0x22000000
        }
        fun getDisabledAlpha(context: Context): Float {
            val outValue = TypedValue()
            val attrResolved = context.theme.resolveAttribute(
                android.R.attr.disabledAlpha,
                outValue,
                true
            )
            // 0.5 is used when the theme does not define disabledAlpha.
            return if (attrResolved) outValue.float else 0.5f
        }
        fun getThemedDrawable(context: Context, attr: Int): Drawable {
            // Reads the drawable resource id for attr. The !! below throws NullPointerException
            // when no drawable is loaded.
            val attributes = context.obtainStyledAttributes(intArrayOf(attr))
            val baseDrawable = AppCompatResources.getDrawable(
                context,
                attributes.getResourceId(0, 0)
            )!!
            val drawable = ViewUtil.tintable(baseDrawable)
            // Only dark themes get a tint; in light themes the wrapped drawable keeps its own
            // colours.
            if (isDarkTheme(context)) {
                DrawableCompat.setTint(
                    drawable,
                    ContextCompat.getColor(context, R.color.drawable_tint_dark)
                )
            }
            // The typed array must be recycled after use, and is here once the id has been read.
            attributes.recycle()
            return drawable
        }
        fun getKoin2(callbacks: ComponentCallbacks): Koin {
            // KoinComponents use their own Koin instance. Anything else falls back to the global
            // context, which must already be started or this throws IllegalStateException.
            return when (callbacks) {
                is KoinComponent -> callbacks.getKoin()
                else -> GlobalContext.getOrNull()
                    ?: throw IllegalStateException(
                        "KoinApplication has not been started"
                    )
            }
        }
        fun getTextColorPrimary(context: Context?, isDarkTheme: Boolean): Int {
            return if (isDarkTheme) {
                // Null contexts throw NullPointerException here through !!, as in the other
                // getters that take Context?.
                ContextCompat.getColor(context!!, R.color.text_primary_dark)
            } else {
                ContextCompat.getColor(context!!, R.color.text_primary_light)
            }
        }
        fun getTextColorSecondary(context: Context?, isDarkTheme: Boolean): Int {
            return if (isDarkTheme) {
                ContextCompat.getColor(context!!, R.color.text_secondary_dark)
            } else {
                ContextCompat.getColor(context!!, R.color.text_secondary_light)
            }
        }
        // Over a light background ([dark] true) these are the dark text colours.
        fun primaryTextColor(context: Context, dark: Boolean) = TextColorHelper.getTextColorPrimary(context, !dark)
        fun secondaryTextColor(context: Context, dark: Boolean) = TextColorHelper.getTextColorSecondary(context, !dark)
        /**
         * Returns exactly the same colour as secondaryTextColor.
         */
        fun lightControlColor(context: Context, dark: Boolean) = secondaryTextColor(context, dark)
        /**
         * Inverts the flag like the three helpers above it.
         */
        fun lightDisabledControlColor(context: Context, dark: Boolean) = TextColorHelper.secondaryDisabledTextColor(context, !dark)

        /**
         * Unlike lightDisabledControlColor, this passes isDarkTheme through unchanged.
         */
        fun getTextColorPrimaryDisabled(context: Context?, isDarkTheme: Boolean): Int =
            TextColorHelper.primaryDisabledTextColor(context, isDarkTheme)

        fun getTextColorSecondaryDisabled(context: Context?, isDarkTheme: Boolean): Int =
            TextColorHelper.secondaryDisabledTextColor(context, isDarkTheme)

        /**
         * Two tests select one of four styles: dark or light theme, and whether the accent
         * contrast check picked the darker colour. For example, a dark theme whose accent fails
         * the 3.0 ratio gets DialogTheme_Dark_DarkText.
         */
        fun getDialogThemeId(context: Context): Int {
            return if (isDarkTheme(context)) {
                if (getContrastColor(context) == -0x22000000) {
                    R.style.DialogTheme_Dark_DarkText
                } else {
                    R.style.DialogTheme_Dark
                }
            } else {
                if (getContrastColor(context) == -0x22000000) {
                    R.style.DialogTheme_Light_DarkText
                } else {
                    R.style.DialogTheme_Light
                }
            }
        }
        fun getIconColorActive(context: Context?, isDarkTheme: Boolean): Int {
            return if (isDarkTheme) {
                ContextCompat.getColor(context!!, R.color.icon_active_dark)
            } else {
                ContextCompat.getColor(context!!, R.color.icon_active_light)
            }
        }
        fun getIconColorInactive(context: Context?, isDarkTheme: Boolean): Int {
            return if (isDarkTheme) {
                ContextCompat.getColor(context!!, R.color.icon_inactive_dark)
            } else {
                ContextCompat.getColor(context!!, R.color.icon_inactive_light)
            }
        }
        fun getSwipeContainerView(viewHolder: SwipeableItemViewHolder?): View? {
            var view: View? = null
            // Holders that are not also RecyclerView.ViewHolder yield null.
            if (viewHolder is RecyclerView.ViewHolder) {
                view = viewHolder.getSwipeableContainerView()
                // Throws when the container is the same object as viewHolder.itemView.
                if (view === viewHolder.itemView) {
                    throw IllegalStateException("Inconsistency detected! getSwipeableContainerView() returns itemView")
                }
            }
            return view
        }
        fun findSwipeContainerView(viewHolder: RecyclerView.ViewHolder?): View? {
            // A holder must be both a RecyclerView.ViewHolder and a SwipeableItemViewHolder to
            // give a view; either one alone gives null.
            if (viewHolder is SwipeableItemViewHolder) {
                return getSwipeContainerView(viewHolder)
            }
            return null
        }
        /**
         * Tries up to 100 fresh names under the cache directory, built from process and thread id
         * plus a counter. For example, pid 1234 and tid 1240 give ".font1234-1240-0" first. It
         * returns null when the cache dir is null or all 100 names fail. The caller owns the file
         * and must delete it.
         */
        fun createCacheFile(context: Context): File? {
            val dir = context.cacheDir ?: return null
            val prefix = ".font${Process.myPid()}-${Process.myTid()}-"
            for (i in 0..99) {
                val file = File(dir, prefix + i)
                try {
                    // createNewFile returns false when the name exists, which moves the loop on to
                    // the next index.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                // Maps the whole file read-only. The mapping stays valid after use closes the
                // stream and the descriptor. It returns null when the resolver gives no descriptor
                // or any IOException occurs, including a missing file.
                context.contentResolver.openFileDescriptor(uri, "r", null)?.use { parcelFileDescriptor ->
                    FileInputStream(parcelFileDescriptor.fileDescriptor).use { inputStream ->
                        val fileChannel = inputStream.channel
                        fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
                    }
                }
            } catch (e: IOException) {
                null
            }
        }
        fun resolveThemeColor(context: Context, attr: Int): Int {
            val value =
                TypedValue()
            context.theme.resolveAttribute(
                attr,
                value,
                true
            )
            // A reference to a colour resource is loaded through Resources. Otherwise the inline
            // data is returned, which is 0 when the attribute did not resolve.
            return if (value.resourceId != 0) {
                context.resources.getColor(value.resourceId)
            } else {
                value.data
            }
        }
        fun resolveThemeAttrResourceId(context: Context, attr: Int): Int {
            val value =
                TypedValue()
            // Gives 0 when the attribute is missing. An attribute holding an inline value rather
            // than a reference also leaves resourceId at 0.
            return if (context.theme.resolveAttribute(
                    attr,
                    value,
                    true
                )
            ) {
                value.resourceId
            } else 0
        }
        fun isDarkTheme(context: Context): Boolean {
            val value =
                TypedValue()
            // False unless the attribute resolves and its data is non-zero, so themes without
            // isDarkTheme count as light.
            return context.theme.resolveAttribute(
                R.attr.isDarkTheme,
                value,
                true
            ) && value.data != 0
        }
    }
    abstract fun isSwipeEnabled(view: View): Boolean
    abstract fun applyTransform(view: View, alpha: Float, scale: Float)
    abstract fun <T> filterItems(query: String?, items: MutableList<T?>?): MutableList<T?>?
}
