/*
 * Checks FolderLoaderTask against a real temporary directory. One test points a folder crumb at
 * the directory and reads the loaded list. The other hands one LoadTask to the loader twice to
 * show it cannot run again.
 */
package pelvotra.musicplayer.hdvoice.fragments

import java.io.File
import loading.LoadTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.fragments.folder.FolderLoaderTask
import pelvotra.musicplayer.hdvoice.fragments.folder.FoldersFragment

@RunWith(RobolectricTestRunner::class)
class FolderLoaderTaskTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun listsTheCurrentFoldersAudioFilesFoldersFirst() {
        // notes.txt is created so that the expected result shows non-audio files are left out.
        for (name in listOf("b.mp3", "A.ogg", "notes.txt")) folder.newFile(name)
        folder.newFolder("Zed")
        // Neither .hidden nor notes.txt appears in the expected list, while Zed comes first
        // because folders are listed before files.
        folder.newFolder(".hidden")
        val fragment = FoldersFragment()
        fragment.crumbs.add(FoldersFragment.Crumb(folder.root))
        val loader = FolderLoaderTask(LibraryHost.activity(), fragment)

        loader.load()
        // load does not fill data before it returns, so the test polls until the result is set.
        LibraryHost.waitFor { loader.data != null }
        assertEquals(listOf("Zed", "A.ogg", "b.mp3"), (loader.data as List<*>).map { (it as File).name })
    }

    @Test
    fun aTaskRunsOnlyOnce() {
        val loader = FolderLoaderTask(LibraryHost.activity(), FoldersFragment())
        val task = LoadTask(loader)
        // The same task is assigned a second time below, and that second executePending must throw
        // IllegalStateException.
        loader.task = task
        loader.executePending()
        loader.task = task
        assertThrows(IllegalStateException::class.java) { loader.executePending() }
    }
}
