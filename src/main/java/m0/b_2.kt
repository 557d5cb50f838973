/*
 * An empty class; its instances carry nothing but identity.
 */
package m0

class b_2
