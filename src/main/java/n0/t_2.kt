/*
 * f throws IllegalStateException until R has been assigned.
 */
package n0

import x0.s1_2

// One child stream: R is its track groups, set once it is prepared.
class t_2 {
    lateinit var R: s1_2

    fun f() {
        check(this::R.isInitialized) { "Not prepared" }
    }
}
