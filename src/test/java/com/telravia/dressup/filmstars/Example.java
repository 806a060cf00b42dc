/*
 * Runs each AndroidShare job once on a launched activity and prints every result to standard
 * output, together with what it triggered. After each job, print reports the intent that job
 * started and any alert dialog that has not been reported before. The picture file path comes from
 * the picture system property, and the message defaults to empty text when none is given.
 */
package com.telravia.dressup.filmstars;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.fenlevel.androidshare.AndroidShare;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// The start: launches the app under Robolectric as Android does, then plays the Unity scripts' part,
// calling each AndroidShare job once with the picture and text given:
// mvn test -Dtest=Example -Dpicture=FILE -Dmessage=TEXT
@RunWith(RobolectricTestRunner.class)
public class Example {

	private UnityPlayerNativeActivity activity;
	/**
	 * Holds the last dialog that was printed, because getLatestDialog keeps returning it after
	 * later jobs that show nothing new.
	 */
	private AlertDialog shown;

	@Test
	public void run() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telravia.dressup.filmstars");
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
		byte[] picture = Files.readAllBytes(Paths.get(System.getProperty("picture")));
		String message = System.getProperty("message", "");

		AndroidShare share = new AndroidShare(activity);
		print("GetSocialInstalled", share.GetSocialInstalled());
		print("SharePhotoIntent", share.SharePhotoIntent(picture, "Title", "Subject", message));
		print("SendImageToApp", share.SendImageToApp(picture, 0, message));
		print("CopyByteArrayToClipboard", share.CopyByteArrayToClipboard(picture));
		print("ShareFromByteArrayToEmail", share.ShareFromByteArrayToEmail(picture, "me@example.com", "Subject", message));
		print("SaveToPhotosAlbum", share.SaveToPhotosAlbum(picture));
		print("ShowAlert", share.ShowAlert("Alert", message, "OK"));
		print("ShowQuitConfirmation", share.ShowQuitConfirmation("Quit", message, "Yes", "No"));
	}

	private void print(String job, String result) {
		System.out.println(job + " returned: " + result);
		// Taking the intent off the queue right after each job ties every started intent to the
		// job that started it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) {
			System.out.println("  started " + describe(intent));
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog != shown) {
			shown = dialog;
			String text = "  shows \"" + shadowOf(dialog).getTitle() + "\": \"" + shadowOf(dialog).getMessage() + "\"";
			// Lists only the buttons that are visible, so a dialog with a single button prints
			// just that label.
			for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				if (dialog.getButton(button).isShown()) {
					text += " [" + dialog.getButton(button).getText() + "]";
				}
			}
			System.out.println(text);
		}
	}

	/**
	 * Builds a one-line summary of the action, type, package and every extra. A nested intent,
	 * such as a chooser's inner send, is described recursively inside braces, and string arrays
	 * such as the email recipients are spelled out with Arrays.toString, since an array's own
	 * toString does not show its contents.
	 */
	private static String describe(Intent intent) {
		String text = intent.getAction() + " type=" + intent.getType() + " package=" + intent.getPackage();
		Bundle extras = intent.getExtras();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value instanceof Intent) {
				value = "{" + describe((Intent) value) + "}";
			} else if (value instanceof String[]) {
				value = Arrays.toString((String[]) value);
			}
			text += " " + key + "=" + value;
		}
		return text;
	}
}
