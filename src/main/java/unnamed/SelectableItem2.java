package unnamed;

public interface SelectableItem2
extends ResponseListener
{
	void onResponse(InfoEntry response);
}
