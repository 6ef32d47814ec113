/*
 * Implicitly lifts any plain value into an already-completed Future.
 */
package lansavik.types

import scala.concurrent.Future

object MonadTransformers {
  implicit def bindToFuture[T](t: T): Future[T] = Future.successful(t)
}
