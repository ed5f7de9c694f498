/*
 * Static helpers that check the runtime permissions for recording audio, the camera and contacts,
 * and ask the user for any that are missing. On Android M and later, a missing permission triggers
 * a request with code 100 and a false return, so the caller must handle the answer in
 * onRequestPermissionsResult and try again. Below M, or when already granted, the helpers return
 * true, except that the photo check also test-opens the camera.
 */
package com.selnevo.support.framework.perimission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils
{
    /**
     * Every helper shares this one request code, so a result handler cannot tell which helper made
     * the request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * 请求录音权限返回结果处理
     *
     * <code>
     *@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
     * switch (requestCode) {
     * case REQUEST_CODE_ASK_PERMISSIONS:
     * if (grantResults.length > 0
     * && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
     * } else {
     * Toast.makeText(ImActivity.this, "请打开麦克风权限", Toast.LENGTH_LONG).show();
     * }
     * }
     * }
     * </code>
     */
    public static boolean requestRecord(Activity activity){
        // checkSelfPermission and requestPermissions exist only from API 23, where runtime
        // permissions begin, so older releases skip straight to true.
        if(afterM()){
            int permissionState = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
                // false means a system dialog was shown and the answer arrives later through the
                // activity's result callback.
                return false;
            }
        }
        return true;
    }


    public static boolean requestPhoto(Activity activity){
        if(afterM()){
            int permissionState = activity.checkSelfPermission(Manifest.permission.CAMERA);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        // Even with CAMERA granted, this returns false when opening or configuring the camera
        // fails.
        return cameraIsCanUse();
    }

    /**
     * Probes the default back-facing camera by opening it and writing its own parameters back, and
     * any exception counts as unusable; with no back camera, open returns null, the next call
     * throws, and the result is false.
     */
    public static boolean cameraIsCanUse(){
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e){
            isCanUse = false;
        }

        // Releases the camera whenever it was opened, so the probe doesn't keep holding it after
        // it returns.
        if(mCamera != null){
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }


    public static boolean requestVideo(Activity activity){
        if(afterM()) {
            // Gathers every missing permission so one dialog asks for all of them; if only
            // RECORD_AUDIO is missing, the array holds just that entry.
            List<String> permissionsList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionsList.size() != 0) {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }else{
                int permissionState = activity.checkSelfPermission(Manifest.permission.CAMERA);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                   return false;
                }
            }
        }
        return true;
    }



    public static boolean requestReadContacts(Activity activity){
        if(afterM()){
            int permissionState = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }
    private static boolean afterM(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
