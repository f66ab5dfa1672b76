package com.ixvinix.overlay.model.controller;

/**
 * What the camera overlay shows of the controller's state: which buttons apply, the flash mode and
 * a newly saved photo.
 */
public interface CameraListener {
    void updateFlashVisibility();

    void setFlashIcon(String flashMode);

    void onPhotoSaved();

    void setFlashHidden(boolean hide);
}
