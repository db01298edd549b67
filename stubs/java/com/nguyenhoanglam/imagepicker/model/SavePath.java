// Stand-in for the image picker library's SavePath: the folder a camera picture would be saved in.
package com.nguyenhoanglam.imagepicker.model;

public class SavePath {
    public static final SavePath DEFAULT = new SavePath("Camera");
    public final String folder;

    public SavePath(String folder) {
        this.folder = folder;
    }
}
