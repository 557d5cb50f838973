/*
 * An empty class with no state or members.
 */
package m0

class j_2
