/*
 * A final BaseScreen subclass that adds no members, so it behaves as its parent.
 */
package unnamed;

public final class EmptyForm extends BaseScreen {
}
