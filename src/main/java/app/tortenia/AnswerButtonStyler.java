/*
 * Sets the look and availability of a pair of O and X answer buttons from one numeric state.
 * States 1 to 4 disable the chosen button and hide the other one, while states 0, 5 and 6 keep
 * both buttons visible and clickable with different background pairs.
 */
package app.tortenia;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.drabevel.user.randomgongmuwon.R;

public abstract class AnswerButtonStyler
{
	/**
	 * Left at the Java default of 0, which is the neutral state that gives both buttons unselected
	 * backgrounds.
	 */
	static int stateNone;
	static int stateOBasic = 1;
	static int stateOSelected = 2;
	static int stateXBasic = 3;
	static int stateXSelected = 4;
	static int stateOXSelected = 5;
	static int stateXOSelected = 6;

	public static void applyState(Button buttonO, Button buttonX, int state, Context c)
	{
		// Every call first re-enables and shows both buttons, so each branch only sets what
		// differs. A value that matches no state leaves both buttons usable with their current
		// backgrounds.
		buttonO.setEnabled(true);
		buttonX.setEnabled(true);
		buttonO.setVisibility(View.VISIBLE);
		buttonX.setVisibility(View.VISIBLE);

		if(state == stateNone)
		{
			buttonO.setBackground(c.getDrawable(R.drawable.selector_btn_o_un_sel));
			buttonX.setBackground(c.getDrawable(R.drawable.selector_btn_x_un_sel));
		}
		else if(state == stateOBasic)
		{
			buttonO.setBackground(c.getDrawable(R.drawable.selector_btn_o_basic));
			buttonO.setEnabled(false);
			buttonX.setVisibility(View.GONE);
		}
		else if(state == stateOSelected)
		{
			buttonO.setBackground(c.getDrawable(R.drawable.selector_btn_o_un_sel));
			buttonO.setEnabled(false);
			buttonX.setVisibility(View.GONE);
		}
		else if(state == stateXBasic)
		{
			buttonX.setBackground(c.getDrawable(R.drawable.selector_btn_x_basic));
			buttonX.setEnabled(false);
			buttonO.setVisibility(View.GONE);
		}
		else if(state == stateXSelected)
		{
			buttonX.setBackground(c.getDrawable(R.drawable.selector_btn_x_un_sel));
			buttonX.setEnabled(false);
			buttonO.setVisibility(View.GONE);
		}
		else if(state == stateOXSelected)
		{
			buttonO.setBackground(c.getDrawable(R.drawable.selector_btn_o_basic));
			buttonX.setBackground(c.getDrawable(R.drawable.selector_btn_x_un_sel));
		}
		else if(state == stateXOSelected)
		{
			buttonX.setBackground(c.getDrawable(R.drawable.selector_btn_x_basic));
			buttonO.setBackground(c.getDrawable(R.drawable.selector_btn_o_un_sel));
		}
	}
}
