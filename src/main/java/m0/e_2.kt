/*
 * Declares nothing; each instance equals only itself.
 */
package m0

class e_2
