package androidx.navigation

import android.os.Bundle

/** NavController.OnDestinationChangedListener under the optimizer's name: [a] gets each change. */
interface p_2 : NavController.OnDestinationChangedListener {
    fun a(destination: x_2, controller: NavController)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) =
        a(x_2(destination), controller)
}
