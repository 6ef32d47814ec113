/*
 * Wraps an email address that is checked against a regex whenever an Email is built, throwing the
 * chosen exception type E if it fails; implicit conversions turn strings into emails and back.
 */
package lansavik.types

import scala.reflect.ClassTag

import lansavik.types.BoundString.Implicits._

class InvalidEmailException (email: String, cause: Throwable)
  extends Exception(s"$email is an invalid email.", cause)

/**
 * E needs a public (String, Throwable) constructor, since it is built reflectively.
 */
case class Email[E <: InvalidEmailException] (email: BoundString[E]) (implicit eTag: ClassTag[E]) {
  // Because the check runs in the constructor, no Email exists with a non-matching address.
  if (!Email.isEmail(email))
    throw GenericException.throwableOf[E](email, new IllegalArgumentException)

  override def toString = email.toString
}

object Email {

  private val EmailRegex = """^[_A-Za-z0-9-\+]+(\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\.[A-Za-z0-9]+)*(\.[A-Za-z]{2,})$""".r
  private def isEmail(email: String): Boolean = (EmailRegex findFirstIn email).nonEmpty

  object Implicits {
    implicit def stringToEmail[E <: InvalidEmailException](email: String)(implicit eTag: ClassTag[E]) = new Email[E](email)
    implicit def emailToString(email: Email[_]): String = email.toString
  }
}
