/*
 * Carries one owner object, possibly null, as a single value.
 */
package refs

class OwnerRef(@JvmField val owner: Any?)
