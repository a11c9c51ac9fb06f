package com.veldevo.gk2a.runner.galcollection;

import android.view.View;
import android.widget.Button;

import com.veldevo.gk2a.android.SoftKeyLabeler;

public class AndroidSoftKeyLabeler implements SoftKeyLabeler {

	private Gk2ARunner gk2Arunner;

	public AndroidSoftKeyLabeler(Gk2ARunner gk2Arunner) {
		this.gk2Arunner = gk2Arunner;
	}

	@Override
	public void setSoftLabel(final int val, final String lab) {
		// The update is posted to the runner's handler, which is created with the activity, so the
		// button text is set on the UI thread rather than on the caller's thread.
		gk2Arunner.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Only 0 (left) and 1 (right) are handled; any other index does nothing.
				switch( val ) {
					case 0: {
						View v = gk2Arunner.findViewById(R.id.btnSoftLeft);
						if ( v != null ) {
							((Button)v).setText(lab);
						}
						break;
					}
					case 1: {
						View v = gk2Arunner.findViewById(R.id.btnSoftRight);
						if ( v != null ) {
							((Button)v).setText(lab);
						}
						break;
					}
				}
			}
		});
	}

	@Override
	public boolean isChangingUI() {
		return gk2Arunner.isChangingUI();
	}

	@Override
	public void changeDocomoUI() {
		gk2Arunner.changeDocomoUI();
	}
}
