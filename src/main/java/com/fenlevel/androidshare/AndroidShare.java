/*
 * Shares, emails, saves or pastes an image passed in as encoded bytes, and shows simple dialogs,
 * all on behalf of the given Activity. Each image method decodes the bytes with BitmapFactory. All
 * of them except saving then insert the bitmap into the media store through getImageUri. The
 * resulting content URI travels as EXTRA_STREAM in an ACTION_SEND intent. The constructor records
 * the installed package names once, and GetSocialInstalled reads only that record. Methods report
 * their status as strings that start with "SUCCESS", or with "ERROR" in SendImageToApp when no
 * activity can take the intent.
 */
package com.fenlevel.androidshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidShare {

	/**
	 * Starts every intent, supplies the content resolver and package manager, and hosts the
	 * dialogs.
	 */
	private Activity mActivity;

	private List<String> installedApps;

	public AndroidShare(Activity currentActivity) {
		Log.i("JavaClass", "---------------------------------INITIALIZING---------------------------------");
		Log.i("JavaClass", "Constructor called with currentActivity = " + currentActivity);
		mActivity = currentActivity;
		installedApps = new ArrayList<String>();
		// The list is filled only here, so apps installed or removed later are not reflected.
		List<ApplicationInfo> packages = mActivity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			installedApps.add(packageInfo.packageName);
		}
	}

	/**
	 * Returns once the chooser is launched, before the user picks an app, so "SUCCESS" only means
	 * the chooser was started.
	 */
	public String SharePhotoIntent(byte [] byteArray, String title, String subject, String message) {
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		
		Uri imageURI = getImageUri(bmp);
		
		
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("image/*");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(Intent.EXTRA_STREAM, imageURI);
		i.putExtra(android.content.Intent.EXTRA_TITLE, title);
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, message);
		mActivity.startActivity(Intent.createChooser(i,"Telravia"));
		return "SUCCESS " + imageURI;
	}

	/**
	 * Names are appended in a fixed order with no separator. With Instagram and Twitter installed
	 * the result is "InstagramTwitter", and with none of the three it is the empty string.
	 */
	public String GetSocialInstalled () {
		String appsInstalled = "";
		if (installedApps.contains("com.instagram.android")) {
			appsInstalled += "Instagram";
		}
		if (installedApps.contains("com.facebook.katana")) {
			appsInstalled += "Facebook";
		}
		if (installedApps.contains("com.twitter.android")) {
			appsInstalled += "Twitter";
		}
		return appsInstalled;
	}

	// Inserts the bitmap into the device's media store and returns its content URI.
	public Uri getImageUri(Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Each call inserts a new entry titled "Title", so sharing the same bytes twice stores two
		// images.
		String path = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), inImage, "Title", "Description");
		return Uri.parse(path);
	}

	/**
	 * Maps 0 to Instagram, 1 to Facebook and 2 to Twitter; any other id yields null.
	 */
	private String GetPackageFromId (int appId) {
		switch (appId) {
		case 0:
			return "com.instagram.android";
		case 1:
			return "com.facebook.katana";
		case 2:
			return "com.twitter.android";
		}
		return null;
	}

	public String SendImageToApp(byte [] byteArray, int appId, String message) {
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

		Uri imageURI = getImageUri(bmp);
		
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("image/*");
		String packageName = GetPackageFromId(appId);
		if (packageName != null) {
			i.setPackage(packageName);
		}
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The single message fills the title, subject and text extras alike.
		i.putExtra(android.content.Intent.EXTRA_TITLE, message);
		i.putExtra(Intent.EXTRA_SUBJECT, message);
		i.putExtra(Intent.EXTRA_TEXT, message);
		i.putExtra(Intent.EXTRA_STREAM, imageURI);
		// No chooser is used, so an absent app is reported back instead of crashing.
		try {
			mActivity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			return "ERROR " + e.getMessage();
		}
		// Parts are joined without spacing after the URI, as in "...App id 1 Message hi".
		return "SUCCESS " + imageURI + "App id " + appId + " Message " + message;
	}

	/**
	 * Puts nothing on the clipboard; it opens a chooser with only the image stream and no text
	 * extras.
	 */
	public String CopyByteArrayToClipboard(byte [] byteArray) {
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

		Uri imageURI = getImageUri(bmp);
		
		
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("image/*");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(Intent.EXTRA_STREAM, imageURI);
		mActivity.startActivity(Intent.createChooser(i,"Select where to paste"));
		return "SUCCESS " + imageURI;
	}

	public String ShareFromByteArrayToEmail (byte [] byteArray, String sender, String subject, String body) {
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		Uri imageURI = getImageUri(bmp);

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		i.setType("message/rfc822");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The sender argument becomes EXTRA_EMAIL, the list of addresses the mail is delivered to.
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { sender });
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, body);
		i.putExtra(Intent.EXTRA_STREAM, imageURI);
		mActivity.startActivity(Intent.createChooser(i,"Select your Email App"));
		return "SUCCESS " + imageURI + sender + " " + subject + " " + body;
	}

	public String SaveToPhotosAlbum (byte[] byteArray) {
		// Skips the media store insertion used by the sharing methods. The returned string does
		// not reflect whether SaveImage succeeded.
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		Save saveFile = new Save();
		saveFile.SaveImage(mActivity.getApplicationContext(), bmp);
		return "SUCCESS - Save photo!";
	}

	public String ShowAlert (final String title, final String message, final String dismissButton) {
		// Dialogs must be built on the UI thread, so the work is posted there and "SUCCESS" is
		// returned before the dialog appears.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(dismissButton,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){}
				}
						)
						.show();
			}
		});
		return "SUCCESS";
	}

	public String ShowQuitConfirmation (final String title, final String message, final String positiveButton, final String negativeButton) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setPositiveButton(positiveButton,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
						// Only the positive button closes the host Activity; the negative one just
						// dismisses the dialog.
						mActivity.finish();
					}
				}
						)
						.setNegativeButton(negativeButton,
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){}
						}
								)
								.show();
			}
		});
		return "SUCCESS";
	}
}
