/*
 * Copies the bitmap's pixels once into a ZXing RGBLuminanceSource and answers every row and matrix
 * request from that copy, so later changes to the bitmap are not seen.
 */
package com.eldero.android.product.components.base.googleQRCode.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/**
 * The luminance of a picked image, for decoding a QR code from the album.
 */
public class BitmapLuminanceSource extends LuminanceSource {

	private final LuminanceSource source;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// A 640x480 bitmap fills 307200 ARGB ints, row after row, with a stride equal to the
		// width.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}
}
