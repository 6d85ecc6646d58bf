/*
 * Holds the four edge colors of one tile; isEqual compares all four by value.
 */
package com.evlazo.square.puzzle.gamealgo;

public class Box 
{
	int leftColor;
	int topColor;
	int rightColor;
	int bottomColor;
	
	public int getLeftColor() {
		return leftColor;
	}
	public void setLeftColor(int leftColor) {
		this.leftColor = leftColor;
	}
	public int getTopColor() {
		return topColor;
	}
	public void setTopColor(int topColor) {
		this.topColor = topColor;
	}
	public int getRightColor() {
		return rightColor;
	}
	public void setRightColor(int rightColor) {
		this.rightColor = rightColor;
	}
	public int getBottomColor() {
		return bottomColor;
	}
	public void setBottomColor(int bottomColor) {
		this.bottomColor = bottomColor;
	}
	
	/**
	 * True only when all four edges match; obj must be non-null, as its fields are read directly.
	 */
	public boolean isEqual(Box obj)
	{
		return (obj.leftColor==leftColor)&&(obj.rightColor==rightColor)&&(obj.topColor==topColor)&&(obj.bottomColor==bottomColor);
	}
}
