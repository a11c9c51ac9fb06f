/*
 * Lists the runner's key layouts by name and applies the chosen one through
 * Gk2ARunner.setKeyLayout. The two-argument constructor supplies the runner and the layout manager
 * directly. When the fragment is rebuilt without them, onCreateDialog takes the runner from its
 * activity and the manager from the runner.
 */
package com.veldevo.gk2a.runner.galcollection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.veldevo.gk2a.android.docomoui.DocomoUIViewManager;
import com.veldevo.gk2a.android.docomoui.KeyType;

import java.util.List;

public class KeyLayoutSelectDialog extends DialogFragment {
    private Gk2ARunner gk2aRunner;
    private DocomoUIViewManager docomoUIViewManager;
    public KeyLayoutSelectDialog(Gk2ARunner gk2aRunner,DocomoUIViewManager docomoUIViewManager) {
        this.gk2aRunner=gk2aRunner;
        this.docomoUIViewManager=docomoUIViewManager;
    }
    /**
     * Used by the fragment manager when it rebuilds the dialog with a recreated activity, from
     * which onCreateDialog then takes the runner and its layouts.
     */
    public KeyLayoutSelectDialog() {
    }
    public Dialog onCreateDialog(Bundle bundle) {
        // A null runner means the no-argument constructor was used.
        if (gk2aRunner == null) {
            gk2aRunner = (Gk2ARunner) getActivity();
            docomoUIViewManager = gk2aRunner.getDocomoUIViewManager();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final List<KeyType> keyTypes =docomoUIViewManager.getLayouts();
        // Names follow the manager's list order, so the clicked index picks the matching entry
        // from keyTypes.
        String[] selectItems=new String[keyTypes.size()];
        int idx=0;
        for (KeyType keyType: keyTypes) {
            selectItems[idx++]=keyType.getName();
        }
        builder.setTitle("キーレイアウト選択")
                .setItems(selectItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        gk2aRunner.setKeyLayout(keyTypes.get(which));
                    }
                });
        return builder.create();
    }
}
