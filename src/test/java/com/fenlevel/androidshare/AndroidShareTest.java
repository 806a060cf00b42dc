/*
 * Exercises AndroidShare against an activity started under Robolectric from the package's launch
 * intent, the way a device starts the app. The @Before method runs before every test, so each test
 * gets a fresh activity and builds its own AndroidShare on it. Each test calls one job, then
 * checks what that job left behind: the next started intent, the latest alert dialog, the
 * installed-package answer, or the files in the pictures folder. The picture and chooserOf helpers
 * supply the input bytes and unwrap share choosers.
 */
package com.fenlevel.androidshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.telravia.dressup.filmstars.UnityPlayerNativeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidShareTest {

	private Intent launch;
	private UnityPlayerNativeActivity activity;

	@Before
	public void launch() {
		launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telravia.dressup.filmstars");
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
	}

	/**
	 * Encodes a blank RGB image of the given size as PNG with the JVM's ImageIO, so a test can
	 * read the size back after a save.
	 */
	static byte[] picture(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Removes and returns the next queued started intent, or null when none is left; the test at
	 * 132 relies on the null.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Asserts that the wrapper is a chooser with the given title and that its inner intent is a
	 * send that carries a Uri stream, then returns that inner intent so the caller can check its
	 * type and extras.
	 */
	private Intent chooserOf(Intent chooser, String title) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		return send;
	}

	@Test
	public void theLauncherStartsTheUnityActivity() {
		assertEquals(UnityPlayerNativeActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(activity.isResumed());
	}

	@Test
	public void socialAppsInstalledAreNamedInOrder() {
		// No social package is installed yet, so the answer is empty.
		assertEquals("", new AndroidShare(activity).GetSocialInstalled());
		for (String name : Arrays.asList("com.twitter.android", "com.instagram.android")) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		// Twitter is installed before Instagram, yet Instagram is named first, so the names follow
		// a fixed order rather than the order of installing.
		assertEquals("InstagramTwitter", new AndroidShare(activity).GetSocialInstalled());
	}

	@Test
	public void sharePhotoOpensAChooser() throws IOException {
		new AndroidShare(activity).SharePhotoIntent(picture(4, 3), "title", "subject", "message");
		Intent send = chooserOf(started(), "Telravia");
		assertEquals("image/*", send.getType());
		assertEquals("title", send.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("message", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sendImageToAppTargetsOnlyAKnownApp() throws IOException {
		AndroidShare share = new AndroidShare(activity);
		share.SendImageToApp(picture(4, 3), 1, "hello");
		assertEquals("com.facebook.katana", started().getPackage());
		// Index 1 names Facebook's package, while index 3 leaves the package unset.
		share.SendImageToApp(picture(4, 3), 3, "hello");
		assertNull(started().getPackage());
		// With this switched on, Robolectric makes startActivity throw when no installed activity
		// resolves the intent, so index 0 must come back as an error string and start nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(share.SendImageToApp(picture(4, 3), 0, "hello").startsWith("ERROR"));
		assertNull(started());
	}

	@Test
	public void copyOpensThePasteChooser() throws IOException {
		new AndroidShare(activity).CopyByteArrayToClipboard(picture(4, 3));
		assertEquals("image/*", chooserOf(started(), "Select where to paste").getType());
	}

	@Test
	public void emailPutsTheSenderInTheToField() throws IOException {
		new AndroidShare(activity).ShareFromByteArrayToEmail(picture(4, 3), "a@b.c", "subject", "body");
		Intent send = chooserOf(started(), "Select your Email App");
		assertEquals("message/rfc822", send.getType());
		assertArrayEquals(new String[] { "a@b.c" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void twoSavesLeaveTwoPictures() throws IOException {
		AndroidShare share = new AndroidShare(activity);
		share.SaveToPhotosAlbum(picture(4, 3));
		// The sizes 4x3 and 6x5 both have a width one more than the height, and their widths add
		// up to 10, so the loop proves that both pictures were saved and not one of them twice.
		share.SaveToPhotosAlbum(picture(6, 5));
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(2, files.length);
		int widths = 0;
		for (File file : files) {
			assertTrue(file.getName().endsWith(".jpg"));
			BufferedImage image = ImageIO.read(file);
			assertEquals(image.getWidth() - 1, image.getHeight());
			widths += image.getWidth();
		}
		assertEquals(10, widths);
	}

	@Test
	public void alertShowsTitleMessageAndButton() {
		new AndroidShare(activity).ShowAlert("title", "message", "OK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("title", shadowOf(dialog).getTitle());
		assertEquals("message", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
	}

	/**
	 * After the click, idling the main looper runs any work the button posted before the caller
	 * checks isFinishing.
	 */
	private void answerQuit(int button) {
		new AndroidShare(activity).ShowQuitConfirmation("Quit?", "Sure?", "Yes", "No");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlyThePositiveButtonQuits() {
		// The negative answer has to come first, because once the positive one has been pressed
		// the activity is already finishing and the check would prove nothing.
		answerQuit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		answerQuit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
