// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning), whose detector is
// native code: the stand-in scanner reads the barcode text that an InputImage stand-in carries and
// places its box in the middle half of the image; a closed scanner fails.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed"));
                String text = image.getBarcodeText();
                if (text == null) return Tasks.forResult(Collections.emptyList());
                int w = image.getWidth(), h = image.getHeight();
                Rect box = new Rect(w / 4, h / 4, w - w / 4, h - h / 4);
                return Tasks.forResult(Collections.singletonList(new Barcode(text, box)));
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
