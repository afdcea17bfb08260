// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), an image handed to a detector.
// There is no camera here and the stand-in scanner reads no pixels: an image carries the barcode
// text that a test puts in it with fromBarcodeText, or none.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    private final int width;
    private final int height;
    private final String barcodeText;

    private InputImage(int width, int height, String barcodeText) {
        this.width = width;
        this.height = height;
        this.barcodeText = barcodeText;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap.getWidth(), bitmap.getHeight(), null);
    }

    /** A frame of the given size that shows one barcode holding text. */
    public static InputImage fromBarcodeText(String text, int width, int height) {
        return new InputImage(width, height, text);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The text of the barcode this frame shows, or null. */
    public String getBarcodeText() {
        return barcodeText;
    }
}
