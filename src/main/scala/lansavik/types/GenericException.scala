/*
 * Lets generic code throw an exception whose concrete type is known only through its ClassTag.
 */
package lansavik.types

import scala.reflect.{ClassTag, classTag}

object GenericException {
  // Builds E through its (String, Throwable) constructor
  def throwableOf[E <: Throwable](value: String, cause: Throwable)(implicit eTag: ClassTag[E]): E =
    // Reflection throws NoSuchMethodException if E lacks a public (String, Throwable) constructor.
    classTag[E].runtimeClass.getConstructor(classOf[String], classOf[Throwable])
      .newInstance(value, cause)
      .asInstanceOf[E]
}
