/*
 * Holds one orientation value, which is set once in the constructor and never changes.
 */
package com.evmevex.qysdk;

public class QYVideoOrientation
{
	private final int orientation;

	public QYVideoOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public int getOrientation()
	{
		return orientation;
	}
}
