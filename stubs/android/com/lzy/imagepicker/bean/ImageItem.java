/*
 * Stand-in for the image picker library (com.lzy.imagepicker): a picked picture.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The picture's file path. */
    public String path;
}
