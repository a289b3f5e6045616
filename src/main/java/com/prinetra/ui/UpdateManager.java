package com.prinetra.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a new version of the app. Accepting opens the package's address, as the update check
 * returned it in data.path, so the system downloads the package.
 */
public class UpdateManager {
    /**
     * Code 2: the update is required, so the dialog offers no way to decline it.
     */
    private static final int CODE_FORCE = 2;

    private Context mContext;
    private String mUpdatePath;
    private String mVersion;

    public UpdateManager(Context context, String updatePath, String version) {
        mContext = context;
        mUpdatePath = updatePath;
        mVersion = version;
    }

    /**
     * Shows msg in the update dialog. Code 1 lets the user put the update off, code 2 does not.
     */
    public void checkUpdate(int code, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本（当前版本 " + mVersion + "）")
                .setMessage(msg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (code == CODE_FORCE) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdatePath));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
