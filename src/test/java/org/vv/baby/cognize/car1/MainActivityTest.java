/*
 * Robolectric tests drive MainActivity through launch, which builds and starts it, then polls the
 * main looper until the background loading has set mAdapter. The tests check the progress dialog,
 * the pager's pages against card images read from the classpath, sound playback, the back-key
 * confirmation and the release on destroy. Sound checks compare the offset the shadow pool
 * recorded for the played id with the start offset of the expected asset. playedOffset always
 * reads ShadowFdSoundPool.latest, the pool that loaded last, so it must be called after the run
 * under test has loaded its sounds.
 */
package org.vv.baby.cognize.car1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.vv.vo.Card;

/** A 360dp screen at density 2: 720 px wide. Native graphics, so bitmaps hold the files' pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdSoundPool.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/** Launches MainActivity and lets the loading thread and its messages run to the end. */
	static ActivityController<MainActivity> launch() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The loop stops once mAdapter is set or after 1000 rounds of 10 ms, about 10 s; on
		// timeout it still returns, so a load that never ends shows up as a failed assertion
		// later.
		for (int i = 0; controller.get().mAdapter == null && i < 1000; i++) {
			Thread.sleep(10);
			// Each idle runs what was posted to the main looper since the last round, so work
			// handed back from the loading thread can finish.
			idle();
		}
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page that the pager shows for a position: pages stand side by side, a width apart. */
	static ImageView page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page for position p has its left edge at p times the pager width, e.g. 30 × 720 =
			// 21600 px for a 720 px pager; null means no page is held for that position.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return (ImageView) pager.getChildAt(i);
			}
		}
		return null;
	}

	static Bitmap shown(ImageView page) {
		// The cast fails unless the page shows a BitmapDrawable.
		return ((BitmapDrawable) page.getDrawable()).getBitmap();
	}

	static Bitmap cardImage(int n) {
		// Same path form as the cards' image paths, so sameAs compares the decoded pixels exactly.
		return BitmapFactory.decodeStream(MainActivityTest.class.getClassLoader()
				.getResourceAsStream("org/vv/data/p" + n + ".png"));
	}

	static long assetOffset(String name) throws IOException {
		// The shadow keeps only descriptors and offsets, so an asset's start offset is what
		// identifies which file a sound came from.
		return RuntimeEnvironment.getApplication().getAssets().openFd(name).getStartOffset();
	}

	static long playedOffset() {
		ShadowFdSoundPool pool = ShadowFdSoundPool.latest;
		// Ids start at 1, so id k's offset sits at index k − 1; if nothing was played, the index
		// is negative and get throws.
		return pool.offsets.get(pool.played - 1);
	}

	@Test
	public void launchLoadsCardsBehindProgressDialog() throws Exception {
		MainActivity activity = launch().get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertSame(activity.progressDialog, dialog);
		assertEquals("正在加载图卡...", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		// The dialog ends at 51 while the adapter holds 52 cards, which fits steps numbered from 0
		// as in the missing-sound test.
		assertEquals(51, dialog.getMax());
		assertEquals(51, dialog.getProgress());
		assertSame(activity.mAdapter, activity.mViewPager.getAdapter());
		assertEquals(52, activity.mAdapter.getCount());
		assertTrue(shadowOf(dialog).hasBeenDismissed());
		// Every descriptor handed to the pool must be closed once loading is over.
		for (FileDescriptor fd : ShadowFdSoundPool.latest.fds)
			assertFalse(fd.valid());
	}

	@Test
	public void pagesShowTheirCardsImagesAsThePagerMoves() throws Exception {
		MainActivity activity = launch().get();
		ViewPager pager = activity.mViewPager;
		assertTrue(shown(page(pager, 0)).sameAs(cardImage(0)));
		pager.setCurrentItem(30, false);
		idle();
		assertEquals(30, activity.current);
		// After jumping straight to 30, the pager no longer holds a page for position 0.
		assertNull(page(pager, 0));
		assertTrue(shown(page(pager, 30)).sameAs(cardImage(30)));
		assertTrue(shown(page(pager, 31)).sameAs(cardImage(31)));
		// Guards against pages 30 and 31 passing because their images are identical.
		assertFalse(shown(page(pager, 30)).sameAs(cardImage(31)));
		// 5% of 720 px.
		assertEquals(36, page(pager, 30).getPaddingLeft());
	}

	@Test
	public void tapOnPagePlaysItsCardsSound() throws Exception {
		ViewPager pager = launch().get().mViewPager;
		pager.setCurrentItem(7, false);
		idle();
		page(pager, 7).performClick();
		assertEquals(assetOffset("ch7.mp3"), playedOffset());
	}

	@Test
	public void missingSoundPlaysNothingAndOthersStillPlay() throws Exception {
		final List<Integer> steps = new ArrayList<Integer>();
		// Sets up the singleton directly with two cards, the first naming a sound asset that does
		// not exist.
		SoundLibrary.getInstance().init(Arrays.asList(new Card(0, "org/vv/data/p0.png", "none.mp3"),
				new Card(1, "org/vv/data/p1.png", "ch1.mp3")), RuntimeEnvironment.getApplication(),
				new SoundLibrary.Callback() {
					public void step(int i) {
						steps.add(i);
					}
				});
		// The callback still gets index 0 although that card's sound failed.
		assertEquals(Arrays.asList(0, 1), steps);
		SoundLibrary.getInstance().play(1);
		assertEquals(assetOffset("ch1.mp3"), playedOffset());
		SoundLibrary.getInstance().play(0);
		// Card 0 reaches the pool as id 0, which no load here returns, so no recorded sound
		// matches it.
		assertEquals(0, ShadowFdSoundPool.latest.played);
	}

	@Test
	public void backAsksAndConfirmFinishes() throws Exception {
		MainActivity activity = launch().get();
		// true means the key is consumed; the activity stays and shows a confirmation instead.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelAndHeldBackKeepTheActivity() throws Exception {
		MainActivity activity = launch().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// A repeat count of 1 marks a held key, which must open no second dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, back.getEventTime(), 1));
		idle();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void destroyReleasesTheSoundPool() throws Exception {
		ActivityController<MainActivity> controller = launch();
		ShadowFdSoundPool pool = ShadowFdSoundPool.latest;
		controller.pause().stop().destroy();
		assertTrue(pool.released);
	}
}
