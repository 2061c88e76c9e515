package app.export;

import me.pqpo.smartcropperlib.SmartCropper;

public abstract class CropperInit {
    // Assigned in the static block so that reading it initializes the cropper.
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Runs once, the first time the class is initialized.
        SmartCropper.e();
    }
}
