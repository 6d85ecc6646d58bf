/*
 * Starts the app through the same launcher query a device uses and draws its first screen into a
 * bitmap saved as PNG. It then checks that the launcher resolves to MainActivity, with the menu
 * controls shown and the exit panel hidden.
 */
package com.evlazo.square.puzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the app as a device does when its icon is tapped, and saves the drawn main
 * menu to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherOpensMainMenu() throws Exception {
		// Cleared first so the launch starts without shared state left behind by another test.
		RefrenceWraper.refrenceWraper = null;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity finds the manifest entry for ACTION_MAIN and CATEGORY_LAUNCHER; null
		// means this package declares none.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		assertNotNull(info);
		// The class is loaded by the name in the manifest entry, so the test follows whatever the
		// manifest declares.
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw real pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		File file = new File("target/main-menu.png");
		// The target directory must already exist; otherwise FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(activity instanceof MainActivity);
		for (int id : new int[] {R.id.playButton, R.id.moregamesButton, R.id.reviewButton, R.id.helpButton, R.id.soundButton, R.id.gametimeAdsLayout}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		// isShown is false when the view or any of its ancestors is not visible.
		assertFalse(activity.findViewById(R.id.exitLayout).isShown());
	}
}
