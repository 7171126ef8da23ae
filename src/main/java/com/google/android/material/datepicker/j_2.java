package com.google.android.material.datepicker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.update.ui.UpdateManager;

/**
 * Type 1: the "Update Failed !" dialog's Play Store button opens the app's store page; the
 * dialog stays up.
 */
public final class j_2 implements View.OnClickListener {

    public final int a;
    public final UpdateManager b;

    public j_2(int type, UpdateManager manager) {
        this.a = type;
        this.b = manager;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + b.activity.getPackageName()));
        intent.setPackage("com.android.vending");
        try {
            b.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(b.activity, "Unable to open Play Store", Toast.LENGTH_SHORT).show();
        }
    }
}
