/*
 * Holds one v_2 in R0, fixed at construction.
 */
package j0

class n0_2(@JvmField val R0: v_2)
