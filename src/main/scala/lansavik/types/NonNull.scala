/*
 * Wraps a reference that must not be null, failing at construction with an exception of type E,
 * and offers implicit conversions both ways.
 */
package lansavik.types

import scala.language.implicitConversions
import scala.reflect.ClassTag

case class NonNull[E <: Exception, T <: AnyRef](value: T)(implicit eTag: ClassTag[E]) {
  // The check runs on every construction, including through objToNonNull, so a null passed
  // implicitly also throws.
  if (value eq null) throw GenericException.throwableOf[E]("NonNull.value must not be null", new NullPointerException())
}

object NonNull {
  object Implicits {
    implicit def objToNonNull[E <: Exception, T <: AnyRef](value: T)(implicit eTag: ClassTag[E]): NonNull[E, T] = new NonNull[E,T](value)
    implicit def nonNullToObj[T <: AnyRef](nonNullValue: NonNull[_,T]): T = nonNullValue.value
  }
}
