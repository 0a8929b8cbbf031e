/*
 * Stand-in for the image picker library (com.lzy.imagepicker), which no registry here serves,
 * written from the app's calls. ui.ImageGridActivity lists the pictures on the device and answers
 * the tapped one with RESULT_CODE_ITEMS and EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1001;
    public static final String EXTRA_RESULT_ITEMS = "result_items";

    private static ImagePicker instance;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** The grid answers one picture per tap: the single mode the app asks for is the only one here. */
    public void setMultiMode(boolean multiMode) {
    }
}
