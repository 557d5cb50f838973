/*
 * Declares no members; instances differ only by identity.
 */
package b0

class k_2
