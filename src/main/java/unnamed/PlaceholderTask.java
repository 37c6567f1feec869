package unnamed;

public final class PlaceholderTask extends StubTask
{
}
