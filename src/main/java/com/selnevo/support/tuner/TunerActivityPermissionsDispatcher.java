/*
 * Routes the record-audio permission for TunerActivity. If the permission is already held, it
 * calls recordAudio directly. Otherwise it requests the permission under request code 0 and sorts
 * the answer into starting capture, asking again or showing the settings alert.
 */
package com.selnevo.support.tuner;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TunerActivityPermissionsDispatcher {
	private static final int REQUEST_RECORDAUDIO = 0;

	private static final String[] PERMISSION_RECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

	private TunerActivityPermissionsDispatcher() {
	}

	static void recordAudioWithPermissionCheck(TunerActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDAUDIO)) {
			target.recordAudio();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_RECORDAUDIO, REQUEST_RECORDAUDIO);
		}
	}

	static void onRequestPermissionsResult(TunerActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_RECORDAUDIO:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.recordAudio();
				} else {
					// No rationale after a denial means the user chose not to be asked again, so a
					// new request would show no dialog; the settings alert is shown instead.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDAUDIO)) {
						target.showNoPermissionAlert();
					} else {
						target.askForRecordPermission();
					}

				}
				break;
			default:
				break;
		}
	}
}
