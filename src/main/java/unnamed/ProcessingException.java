/*
 * A checked exception type that adds no fields and declares no constructors of its own.
 */
package unnamed;

class ProcessingException extends Exception {
}
