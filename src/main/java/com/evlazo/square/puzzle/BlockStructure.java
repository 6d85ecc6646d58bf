/*
 * Holds one puzzle tile: its home index, size, four edge color indices, current drawing position
 * and rendered bitmap. BlockMatchGameScreen creates and fills each tile, and BlockView moves and
 * draws it through the shared boxCell list.
 */
package com.evlazo.square.puzzle;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public class BlockStructure {

	/**
	 * Row-major home index; BlockView uses it to index gridPoint, so it must lie within the grid.
	 */
	private int id;

	public int cellWidth;

	public int leftColor, topColor, rightColor, bottomColor;

	/**
	 * Top-left corner inside BlockView in pixels; a tile counts as placed only when these equal
	 * its grid point exactly.
	 */
	public float leftCo, topCo;

	public Bitmap mBitmap;

	private RelativeLayout relativeLayout;

	public RelativeLayout getRelativeLayout() {
		return relativeLayout;
	}

	public void setRelativeLayout(RelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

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

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public float getLeftCo() {
		return leftCo;
	}

	public void setLeftCo(float leftCo) {
		this.leftCo = leftCo;
	}

	public float getTopCo() {
		return topCo;
	}

	public void setTopCo(float topCo) {
		this.topCo = topCo;
	}

}
