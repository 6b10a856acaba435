/*
 * Stand-in for the "Camera" plugin, whose code is not part of this source. It drives the device
 * camera through android.hardware.Camera: "position" is the facing (0 back, 1 front), the preview
 * shows in a SurfaceView over the game screen, and photograph() saves the picture as JPEG to
 * PHOTO (PlatformSystem.photograph hands no path on).
 */
package com.jalnoren.plugin.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.ICamera;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class PluginCamera extends BasePlugin implements ICamera {

    public static final String PHOTO = C.Path.SELF_PATH + "/camera/photo.jpg";

    private Camera camera;
    private int position = -1;
    private SurfaceView preview;

    @Override
    public boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    @Override
    public boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    @Override
    public void switchCamera(int position) {
        closeCamera();
        openCamera(position);
    }

    @Override
    public int getCamarePosition() {
        return position;
    }

    @Override
    public boolean isCameraOpen() {
        return camera != null;
    }

    @Override
    public void openCamera(int position) {
        if (camera != null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != position) continue;
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                // in use, or no permission
                LogUtil.e(e);
                return;
            }
            this.position = position;
            showPreview();
            return;
        }
    }

    private void showPreview() {
        final Activity activity = App.get().mainActivity;
        if (activity == null) return;
        preview = new SurfaceView(activity);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera == null) return;
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera != null) camera.stopPreview();
            }
        });
        activity.addContentView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void closeCamera() {
        if (preview != null && preview.getParent() != null) {
            ((ViewGroup) preview.getParent()).removeView(preview);
        }
        preview = null;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        position = -1;
    }

    @Override
    public void photograph() {
        if (camera == null) return;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                File file = new File(PHOTO);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    LogUtil.e(e);
                }
                // the preview stops for a picture
                if (camera == taken) taken.startPreview();
            }
        });
    }
}
