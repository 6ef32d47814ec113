/*
 * JUnit tests for the lansavik.types wrappers. They build values through companion apply methods
 * or implicit conversions and check that text round-trips. They also check that null, blank or
 * malformed input throws the exception type named at the call. All password tests share one fixed
 * salt at cost 04.
 */
package lansavik.types

import scala.concurrent.Future
import scala.util.Success

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import lansavik.types.BoundString.Implicits._

/**
 * This subclass lets the email test prove that Email throws the caller's chosen exception type and
 * not only the base type.
 */
class BadEmailException(email: String, cause: Throwable) extends InvalidEmailException(email, cause)

class TypesTest {
  /**
   * The salt string's 04 cost prefix is what the hash assertion in
   * passwordHashesAtSaltCostAndMatches checks for.
   */
  private implicit val salt: BcryptSalt = BcryptSalt("$2a$04$abcdefghijklmnopqrstuv")

  @Test def boundStringKeepsTextAndConverts(): Unit = {
    val name: BoundString[IllegalStateException] = "alice"
    val back: String = name
    // The element conversion also applies inside a Seq, in both directions.
    val names: Seq[BoundString[IllegalStateException]] = Seq("a", "b")
    val texts: Seq[String] = names
    assertEquals("alice", back)
    assertEquals(Seq("a", "b"), texts)
  }

  @Test def boundStringRejectsNullAndBlankWithCallersException(): Unit = {
    assertThrows(classOf[IllegalStateException], () => BoundString[IllegalStateException](null))
    assertThrows(classOf[IllegalStateException], () => BoundString[IllegalStateException](" \t "))
  }

  @Test def nonNullWrapsAndUnwraps(): Unit = {
    import lansavik.types.NonNull.Implicits._
    val list = List(1)
    val wrapped: NonNull[IllegalStateException, List[Int]] = list
    val unwrapped: List[Int] = wrapped
    assertSame(list, unwrapped)
    assertThrows(classOf[IllegalStateException], () => NonNull[IllegalStateException, String](null))
  }

  @Test def emailAcceptsAddressAndRejectsBadOrBlank(): Unit = {
    import lansavik.types.Email.Implicits._
    val email: Email[InvalidEmailException] = "first.last@mail.example.com"
    val text: String = email
    assertEquals("first.last@mail.example.com", text)
    val bad = assertThrows(classOf[BadEmailException], () => Email[BadEmailException]("user@@example"))
    assertEquals("user@@example is an invalid email.", bad.getMessage)
    assertThrows(classOf[InvalidEmailException], () => Email[InvalidEmailException]("  "))
  }

  @Test def uuidParsesOrIsRandomAndRejectsBadOrBlank(): Unit = {
    import lansavik.types.UUID.Implicits._
    val text = "123e4567-e89b-12d3-a456-426614174000"
    val uuid: UUID = text
    assertEquals(text, uuid: String)
    val random = UUID()
    // Parsing the random value's text with java.util.UUID and printing it again must give the same
    // string, so the text is in canonical form.
    assertEquals(random.toString, java.util.UUID.fromString(random.toString).toString)
    assertNotEquals(random, UUID())
    assertThrows(classOf[InvalidUUIDException], () => UUID("not-a-uuid"))
    assertThrows(classOf[InvalidUUIDException], () => UUID(""))
  }

  @Test def passwordHashesAtSaltCostAndMatches(): Unit = {
    import lansavik.types.Password.Implicits._
    val password: Password = "s3cret"
    val hash: String = password
    assertTrue(hash.startsWith("$2a$04$"))
    // The test expects a second hash of the same plain text to differ, even under the same
    // implicit salt.
    assertNotEquals(hash, Password("s3cret").toString)
    assertEquals(hash, password.matches("s3cret").toString)
    assertThrows(classOf[UnmatchedPasswordsException], () => password.matches("wrong"))
  }

  @Test def resetToReplacesTheOldPassword(): Unit = {
    val reset = Password("old").resetTo("new")
    reset.matches("new")
    assertThrows(classOf[UnmatchedPasswordsException], () => reset.matches("old"))
  }

  @Test def bcryptedWrapsAStoredHash(): Unit = {
    val stored = Password("s3cret").toString
    assertEquals(stored, Password.bcrypted(stored).matches("s3cret").toString)
  }

  @Test def blankPasswordOrSaltIsRejected(): Unit = {
    assertThrows(classOf[InvalidPasswordException], () => Password(" "))
    assertThrows(classOf[InvalidPasswordException], () => Password.bcrypted(""))
    assertThrows(classOf[InvalidPasswordSaltException], () => BcryptSalt(""))
  }

  @Test def throwableOfBuildsThroughStringThrowableConstructor(): Unit = {
    val cause = new RuntimeException
    val built = GenericException.throwableOf[IllegalStateException]("boom", cause)
    assertEquals("boom", built.getMessage)
    assertSame(cause, built.getCause)
    // NumberFormatException has no (String, Throwable) constructor, so the reflective lookup
    // fails.
    assertThrows(classOf[NoSuchMethodException], () => GenericException.throwableOf[NumberFormatException]("x", cause))
  }

  @Test def bindToFutureGivesACompletedFuture(): Unit = {
    import lansavik.types.MonadTransformers._
    // The imported implicit lifts a plain value into an already completed Future, so value is
    // Some(Success(42)) without waiting.
    val future: Future[Int] = 42
    assertEquals(Some(Success(42)), future.value)
  }
}
