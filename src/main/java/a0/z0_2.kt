/*
 * Declares no state, so two instances are equal only when they are the same instance.
 */
package a0

class z0_2
