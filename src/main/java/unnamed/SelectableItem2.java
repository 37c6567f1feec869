package unnamed;

public interface SelectableItem2
extends Listener3
{
}
