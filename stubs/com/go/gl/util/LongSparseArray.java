// Stand-in for the com.go.gl engine (not available): a map from long keys, as Android's LongSparseArray.
package com.go.gl.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
