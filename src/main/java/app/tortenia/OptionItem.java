/*
 * Holds a label string and a selected flag that setSelected overwrites.
 */
package app.tortenia;

public class OptionItem
{
	public String label = "";
	public boolean selected = false;

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
