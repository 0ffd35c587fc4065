package appcontext

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** The globally started Koin, or null before startKoin. */
object KoinHolder {
    val koin: Koin? get() = GlobalContext.getOrNull()
}
