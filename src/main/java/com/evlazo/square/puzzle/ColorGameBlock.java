/*
 * Holds one tile of the color game: its bitmap, side length and current top-left corner.
 * ColorGameView moves tiles by rewriting the corner, and a tile is home when its corner equals
 * gridPoint at its Id.
 */
package com.evlazo.square.puzzle;

import android.graphics.Bitmap;

public class ColorGameBlock {
	
	int Id;
	Bitmap bitmap;
	float leftCo,topCo;
	int cellWidth;
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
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
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getCellWidth() {
		return cellWidth;
	}
	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}
}
