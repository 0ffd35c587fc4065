/*
 * ViewModelFactory creates a view model by looking through its InitializerEntry list for the first
 * entry whose class equals the requested class exactly. A subclass of a listed class finds no
 * match and fails with an IllegalArgumentException that names the class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ViewModelFactoryTest {
    open class Player : ViewModel()
    class Queue : ViewModel()
    class MiniPlayer : Player()

    @Test
    fun createsFirstExactMatchOrNamesTheClass() {
        val player = Player()
        val provider = ViewModelProvider(
            ViewModelStore(),
            ViewModelFactory(
                InitializerEntry(Queue::class) { Queue() },
                InitializerEntry(Player::class) { player },
                InitializerEntry(Player::class) { Player() },
            ),
        )
        assertSame(player, provider[Player::class.java])
        val error = assertThrows(IllegalArgumentException::class.java) {
            // MiniPlayer extends Player but is not listed itself, so lookup fails.
            provider[MiniPlayer::class.java]
        }
        val name = MiniPlayer::class.java.canonicalName
        assertEquals("No initializer set for given class $name", error.message)
    }
}
