/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (see CropImage): only the option
 * values that the editor passes to CropImage's builder.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    /**
     * Only RECTANGLE here; the library's enum also has OVAL.
     */
    public enum CropShape {
        RECTANGLE
    }
}
