package pelvotra.musicplayer.hdvoice.util

import kotlin.reflect.KClass

object ReflectUtil {
    fun className(kClass: KClass<*>): String? = kClass.java.canonicalName
}
