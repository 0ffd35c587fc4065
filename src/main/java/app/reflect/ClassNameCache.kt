/*
 * Caches the name of each KClass in a concurrent map, so the name from ReflectUtil.javaClassOf is
 * looked up once per class. If two callers race, getOrPut may compute the name twice, but one
 * stored value is returned from then on.
 */
package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import pelvotra.musicplayer.hdvoice.util.ReflectUtil

/**
 * Class name cache
 *
 */
object ClassNameCache {

    val cache = ConcurrentHashMap<KClass<*>, String>()

    fun getClassName(kClass: KClass<*>): String {
        return cache.getOrPut(kClass) { ReflectUtil.javaClassOf(kClass).name }
    }

}
