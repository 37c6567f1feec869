/*
 * Receives key presses and key repeats tagged by an index, answering each with a boolean.
 */
package unnamed;

public interface IndexHandler {
    boolean handleKey(int index);

    boolean handleKeyRepeat(int index);
}
