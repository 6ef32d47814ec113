/*
 * Command-line demo that validates an email, prints a random UUID, bcrypt-hashes a password with a
 * fresh salt, and checks a right and a wrong password against that hash.
 */
package lansavik.types

import scala.util.Try

import com.github.t3hnar.bcrypt.generateSalt
import lansavik.types.BoundString.Implicits._

/**
 * The library's start for a user:
 * mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.args="EMAIL PASSWORD"
 */
object Example {
  private def show(label: String)(value: => Any): Unit =
    println(s"$label: " + Try(value).fold(e => s"rejected (${e.getMessage})", _.toString))

  def main(args: Array[String]): Unit = {
    val Array(address, plain) = args
    show("email")(Email[InvalidEmailException](address))
    show("uuid")(UUID())
    implicit val salt: BcryptSalt = BcryptSalt(generateSalt)
    // The value is lazy so that a rejected password throws inside the Try in show instead of
    // aborting main.
    lazy val password = Password(plain)
    show("hash")(password)
    show("right password") { password.matches(plain); "matches" }
    show("wrong password") { password.matches(plain + "!"); "matches" }
  }
}
