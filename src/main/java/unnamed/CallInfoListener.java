/*
 * Callback that receives an InfoEntry through onResponse; extends ResponseListener.
 */
package unnamed;

public interface CallInfoListener
extends ResponseListener
{
	void onResponse(InfoEntry response);
}
