// Stand-in for the image picker library's Config, sent to the picker under "ImagePickerConfig".
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Config implements Parcelable {
    /** The toolbar colour, the capture label and the done, folder, image and limit texts. */
    private String toolbarColor, captureTitle, doneTitle, folderTitle, imageTitle, limitMessage;
    /** Camera only and multiple are read; the others are carried as the app sets them. */
    private boolean isCameraOnly, isMultipleMode, isFolderMode, isIncludeVideo, isShowCamera, isAlwaysShowDoneButton, isKeepScreenOn;
    private int maxSize, requestCode;
    private SavePath savePath = SavePath.DEFAULT;
    private ArrayList<Image> selectedImages;

    public Config() {
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public void setCaptureTitle(String captureTitle) {
        this.captureTitle = captureTitle;
    }

    public String getDoneTitle() {
        return doneTitle;
    }

    public void setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public boolean isCameraOnly() {
        return isCameraOnly;
    }

    public void setCameraOnly(boolean cameraOnly) {
        isCameraOnly = cameraOnly;
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    }

    public void setMultipleMode(boolean multipleMode) {
        isMultipleMode = multipleMode;
    }

    public void setFolderMode(boolean folderMode) {
        isFolderMode = folderMode;
    }

    public void setIncludeVideo(boolean includeVideo) {
        isIncludeVideo = includeVideo;
    }

    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
    }

    public void setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        isAlwaysShowDoneButton = alwaysShowDoneButton;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        isKeepScreenOn = keepScreenOn;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSavePath(SavePath savePath) {
        this.savePath = savePath;
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        for (String str : new String[]{toolbarColor, captureTitle, doneTitle, folderTitle, imageTitle, limitMessage, savePath.folder}) dest.writeString(str);
        dest.writeBooleanArray(new boolean[]{isCameraOnly, isMultipleMode, isFolderMode, isIncludeVideo, isShowCamera, isAlwaysShowDoneButton, isKeepScreenOn});
        dest.writeInt(maxSize);
        dest.writeInt(requestCode);
        dest.writeTypedList(selectedImages);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        public Config createFromParcel(Parcel in) {
            Config c = new Config();
            c.toolbarColor = in.readString();
            c.captureTitle = in.readString();
            c.doneTitle = in.readString();
            c.folderTitle = in.readString();
            c.imageTitle = in.readString();
            c.limitMessage = in.readString();
            c.savePath = new SavePath(in.readString());
            boolean[] b = new boolean[7];
            in.readBooleanArray(b);
            c.isCameraOnly = b[0];
            c.isMultipleMode = b[1];
            c.isFolderMode = b[2];
            c.isIncludeVideo = b[3];
            c.isShowCamera = b[4];
            c.isAlwaysShowDoneButton = b[5];
            c.isKeepScreenOn = b[6];
            c.maxSize = in.readInt();
            c.requestCode = in.readInt();
            c.selectedImages = in.createTypedArrayList(Image.CREATOR);
            return c;
        }

        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
