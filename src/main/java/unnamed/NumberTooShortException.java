package unnamed;

/**
 * Thrown when a phone number is too short after normalization.
 */
class NumberTooShortException extends Exception {
}
