/*
 * Models passwords as bcrypt hashes: plain text given to apply or NewPassword is hashed on
 * construction with the cost taken from the implicit BcryptSalt, while bcrypted wraps an existing
 * hash. Every variant's toString returns the hash. matches builds a MatchedBcryptedPassword, whose
 * constructor throws UnmatchedPasswordsException on mismatch, so getting a MatchedPassword back
 * means the check passed. resetTo always yields a freshly hashed NewPassword.
 */
package lansavik.types

import com.github.t3hnar.bcrypt._
import lansavik.types.BoundString.Implicits._

object Password {

	def apply(value: String)(implicit salt: BcryptSalt): Password = NewPassword(value)

	/**
	 * Wraps the value as is, without hashing it, so it must already be a bcrypt hash for matches
	 * to succeed.
	 */
	def bcrypted(value: String)(implicit salt: BcryptSalt): Password = BcryptedPassword(value)

	object Implicits {
		implicit def stringToPassword(value: String)(implicit salt: BcryptSalt): Password = NewPassword(value)
		implicit def passwordToString(password: Password): String = password.toString
	}
}

trait Password {
	def resetTo(plainPassword: String): Password
	def matches(plainPassword: String): MatchedPassword
}

trait MatchedPassword extends Password

abstract class PasswordException(message: String, cause: Throwable) extends Exception(message, cause)
case class InvalidPasswordSaltException(message: String, cause: Throwable) extends PasswordException(message, cause)
case class InvalidPasswordException(message: String, cause: Throwable) extends PasswordException(message, cause)
case class UnmatchedPasswordsException() extends PasswordException("Passwords do not match", new IllegalArgumentException)

case class BcryptSalt(value: BoundString[InvalidPasswordSaltException])

case class BcryptedPassword(value: BoundString[InvalidPasswordException])(implicit salt: BcryptSalt) extends Password {
	def resetTo(plainPassword: String) = NewPassword(plainPassword)
	def matches(plainPassword: String) = MatchedBcryptedPassword(value, plainPassword)
	override def toString: String = value
}

case class NewPassword(plain: BoundString[InvalidPasswordException])(implicit salt: BcryptSalt) extends Password {
	/**
	 * The cost is the third '$'-separated field of the salt: "$2a$10$..." splits into "", "2a",
	 * "10", giving cost 10. A salt without a numeric third field throws here.
	 */
	private val value = plain.toString.bcrypt(salt.value.toString.split('$')(2).toInt)
	def resetTo(plainPassword: String) = copy(plainPassword)
	def matches(plainPassword: String) = MatchedBcryptedPassword(value, plainPassword)
	override def toString = value
}

case class MatchedBcryptedPassword(value: BoundString[InvalidPasswordException], check: BoundString[InvalidPasswordException])(implicit salt: BcryptSalt) extends MatchedPassword {
	// construction fails unless the plain check matches the stored hash
	if (!check.toString.isBcrypted(value)) throw new UnmatchedPasswordsException
	def resetTo(plainPassword: String) = NewPassword(plainPassword)
	def matches(plainPassword: String) = MatchedBcryptedPassword(value, plainPassword)
	override def toString: String = value
}
