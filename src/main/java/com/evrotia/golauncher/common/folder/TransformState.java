/*
 * Mutable bundle of one object's transform values: rotation, translation, scale, pivot and alpha,
 * plus a matrix and flags. Callers read and write the public fields directly. Defaults of scale 1,
 * alpha 1 and zero rotation and translation describe no transform.
 */
package com.evrotia.golauncher.common.folder;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.ViewDebug;

public class TransformState {
	/**
	 * 包含所有变换效果的矩阵
	 */
	final public Matrix matrix = new Matrix();
	public boolean matrixDirty = false;
	/**
	 * 是否可见
	 */
	public boolean visible = true;
	/**
	 * 是否可以被正常绘制
	 */
	public boolean drawingEnabled = true;
	/**
	 * 变换矩阵的创建工具，立体效果。
	 */
	public Camera camera = null;
	/**
	 * Null by default, like camera; nothing here allocates either.
	 */
	public Matrix preMatrix = null;
	public int lastIndex = -1;

	public int tag = -1;
	/**
	 * x方向的旋转值
	 */
	@ViewDebug.ExportedProperty
	public float rotateX = 0;
	/**
	 * y方向的旋转值
	 */
	@ViewDebug.ExportedProperty
	public float rotateY = 0;
	/**
	 * z方向的旋转值
	 */
	@ViewDebug.ExportedProperty
	public float rotateZ = 0;

	/**
	 * x方向的位移值
	 */
	@ViewDebug.ExportedProperty
	public float translateX = 0;
	/**
	 * y方向的位移值
	 */
	@ViewDebug.ExportedProperty
	public float translateY = 0;

	/**
	 * x方向的缩放值
	 */
	@ViewDebug.ExportedProperty
	public float scaleX = 1;
	/**
	 * y方向的缩放值
	 */
	@ViewDebug.ExportedProperty
	public float scaleY = 1;

	/**
	 * ExportedProperty lets Android's view debugging tools report these values.
	 */
	@ViewDebug.ExportedProperty
	public float pivotX = 0;
	@ViewDebug.ExportedProperty
	public float pivotY = 0;
	/**
	 * 透明度
	 */
	@ViewDebug.ExportedProperty
	public float alpha = 1;
}
