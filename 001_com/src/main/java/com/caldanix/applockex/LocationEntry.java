/*
 * One locations row; toString returns only the location text.
 */
package com.caldanix.applockex;

public final class LocationEntry
{

	public int		id;
	public float	lat;
	public float	lon;
	public String	location;

	@Override
	public final String toString()
	{
		return location;
	}
}
