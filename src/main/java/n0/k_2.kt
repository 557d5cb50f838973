package n0

import x0.h1_2
import x0.j1
import x0.s1_2

// Merges the track groups of its children C once all of them are prepared, then tells z.
class k_2(@JvmField val C: Array<t_2>, @JvmField val z: h1_2) : j1 {
    // Children still preparing.
    @JvmField
    var A: Int = C.size

    // The merged track groups.
    @JvmField
    var B: s1_2? = null
}
