/*
 * Declares a covariant list type that adds no members to List.
 */
package app.collection

interface ReadOnlyList<out E> : List<E>
