package unnamed;

/**
 * Thrown when a phone number is too long after normalization.
 */
class NumberTooLongException extends Exception {
}
