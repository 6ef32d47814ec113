/*
 * Wraps a string that must be non-null and non-blank, throwing the caller-chosen exception type E
 * when it is not. Implicit conversions move between plain strings, single values and sequences.
 */
package lansavik.types

import scala.reflect.ClassTag

case class BoundString[E <: Exception] (value: String) (implicit eTag: ClassTag[E]) {
  if (value == null)
    throw GenericException.throwableOf[E]("BoundString.value is null", new NullPointerException())
  // Whitespace-only input such as "   " trims to empty and is rejected here, still with a
  // NullPointerException cause.
  if (value.trim.isEmpty)
    throw GenericException.throwableOf[E]("BoundString.value is empty (only spaces string)", new NullPointerException())

  override def toString: String = value
}

object BoundString {
  object Implicits {

    implicit def seqOfStringToSeqOfBoundString[E <: Exception](value: Seq[String]) (implicit eTag: ClassTag[E]): Seq[BoundString[E]] = for (t <- value) yield BoundString(t)
    implicit def seqOfBoundStringToString(value: Seq[BoundString[_]]): Seq[String] = for (t <- value) yield t.toString

    implicit def stringToBoundString[E <: Exception](value: String) (implicit eTag: ClassTag[E]) = BoundString(value)
    implicit def boundStringToString(value: BoundString[_]): String = value.toString
  }
}
