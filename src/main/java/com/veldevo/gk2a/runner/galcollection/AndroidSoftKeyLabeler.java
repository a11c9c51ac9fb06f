/*
 * Sets the text of the left and right soft-key buttons and passes the runner's UI-change queries
 * straight through to it. Label updates are posted to the runner's Handler, so the button is
 * changed on the thread that Handler belongs to rather than on the caller's.
 */
package com.veldevo.gk2a.runner.galcollection;

import android.view.View;
import android.widget.Button;

import com.veldevo.gk2a.android.SoftKeyLabeler;

public class AndroidSoftKeyLabeler implements SoftKeyLabeler {

	private Gk2ARunner gk2aRunner;

	public AndroidSoftKeyLabeler(Gk2ARunner gk2aRunner) {
		this.gk2aRunner = gk2aRunner;
	}

	@Override
	public void setSoftLabel(final int softKey, final String label) {
		// Index 0 targets the left button and 1 the right one. Any other index does nothing, and a
		// button missing from the current layout is skipped.
		gk2aRunner.getHandler().post(new Runnable() {
			@Override
			public void run() {
				switch( softKey ) {
					case 0: {
						View v = gk2aRunner.findViewById(R.id.btnSoftLeft);
						if ( v != null ) {
							((Button)v).setText(label);
						}
						break;
					}
					case 1: {
						View v = gk2aRunner.findViewById(R.id.btnSoftRight);
						if ( v != null ) {
							((Button)v).setText(label);
						}
						break;
					}
				}
			}
		});
	}

	@Override
	public boolean isChangingUI() {
		return gk2aRunner.isChangingUI();
	}

	@Override
	public void changeDocomoUI() {
		gk2aRunner.changeDocomoUI();
	}
}
