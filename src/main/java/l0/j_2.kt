/*
 * An empty class whose instances are told apart by identity alone.
 */
package l0

class j_2
