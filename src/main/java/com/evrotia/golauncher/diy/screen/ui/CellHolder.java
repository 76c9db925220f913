/*
 * Mutable pair of a cell layout and an int index; index stays 0 until setIndex is called, and
 * either field can be replaced at any time.
 */
package com.evrotia.golauncher.diy.screen.ui;

public class CellHolder {

	private GLCellLayout cellLayout;
	private int index;

	public CellHolder(GLCellLayout cellLayout)
	{
		this.cellLayout = cellLayout;
	}

	public GLCellLayout getCellLayout()
	{
		return cellLayout;
	}

	public void setCellLayout(GLCellLayout cellLayout)
	{
		this.cellLayout = cellLayout;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

}
