/*
 * Declares k, which receives a j1; h1_2 extends it.
 */
package x0

interface i1_2 {
    fun k(sourceSpec: j1)
}
