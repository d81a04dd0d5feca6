/*
 * Checked exception that wraps the cause of a camera hardware failure.
 */
package com.galnora.museCamera.Camera;

@SuppressWarnings("serial")
public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable e) {
        super(e);
    }
}
