package com.fenlevel.androidshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Save {

	// Writes the bitmap as a new JPEG file into the shared pictures folder and hands it to the
	// media scanner, so that the photo album lists it.
	public void SaveImage(Context context, Bitmap image) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		try {
			dir.mkdirs();
			// createTempFile picks a name that no file in the folder has yet.
			File file = File.createTempFile("Photo_" + System.currentTimeMillis() + "_", ".jpg", dir);
			FileOutputStream out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
		} catch (IOException e) {
			Log.e("JavaClass", "Could not save image", e);
		}
	}
}
