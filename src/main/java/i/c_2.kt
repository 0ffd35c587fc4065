package i

/** One menu that a cascading menu popup shows. */
class c_2(@JvmField val b: j_2)
