package k3

object i0_2 {
    @JvmField
    val k: List<Any?> = emptyList()
}
