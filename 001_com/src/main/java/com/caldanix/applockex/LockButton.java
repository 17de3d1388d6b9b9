/*
 * Button that, in lock mode, forces its StateListDrawable background to fixed ThemeResources state
 * sets on each draw. It picks enabledPressedSingleStates while pressed and enabledSingleStates
 * otherwise, so the look follows the press alone.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class LockButton extends Button
{
	private boolean	lockMode	= false;

	public LockButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

	}

	public final void setLockMode(boolean lockMode)
	{
		this.lockMode = lockMode;
	}

	public LockButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LockButton(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Without lock mode, or with any other background type, drawing is left to Button
		// unchanged.
		if (lockMode && getBackground() instanceof StateListDrawable){
			StateListDrawable background = (StateListDrawable) getBackground();
			if (isPressed())
			{

				background.setState(ThemeResources.enabledPressedSingleStates);
			}
			else
			{
				background.setState(ThemeResources.enabledSingleStates);
			}
		}

		super.onDraw(canvas);
	}
}
