/*
 * Represents a UUID as a validated string, accepting only what java.util.UUID.fromString parses,
 * and offers a random default plus string conversions.
 */
package lansavik.types

import scala.util.Try

import lansavik.types.BoundString.Implicits._

case class InvalidUUIDException(uuid: String, cause: Throwable) extends Exception(s"$uuid is an invalid UUID", cause)

case class DefaultUUID(uuid: BoundString[InvalidUUIDException]) extends UUID {
  // uuid converts implicitly to String here, and null or blank input has already failed inside
  // BoundString with InvalidUUIDException.
  if (Try(java.util.UUID.fromString(uuid)).isFailure)
    throw InvalidUUIDException(uuid, new IllegalArgumentException)

  def this() = this(java.util.UUID.randomUUID.toString)

  override def toString: String = uuid
}

trait UUID

object UUID {
  def apply(uuid: String): UUID = DefaultUUID(uuid)
  def apply(): UUID = new DefaultUUID()

  object Implicits {
    implicit def stringToUUID(uuid: String): UUID = UUID(uuid)
    implicit def UUIDToString(uuid: UUID): String = uuid.toString
  }
}
