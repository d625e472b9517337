/*
 * A single-method contract that maps one non-null string to another.
 */
package domain.contract

interface StringMapper {
  fun map(input: String): String
}
