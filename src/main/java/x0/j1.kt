/*
 * A marker interface that declares no members.
 */
package x0

interface j1
