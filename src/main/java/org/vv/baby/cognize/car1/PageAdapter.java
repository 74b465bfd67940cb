/*
 * Supplies the ViewPager with one ImageView per card, built when the pager asks for a page and
 * removed when it drops it. Each view decodes its card's image from the classpath, and a tap plays
 * that card's sound through the shared SoundLibrary. The view itself is the page key, so
 * isViewFromObject is an identity check.
 */
package org.vv.baby.cognize.car1;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.vv.vo.Card;

public class PageAdapter extends PagerAdapter {
	private int screenWidth;
	private List<Card> cards;
	private Context mContext;

	public PageAdapter(Context context, int screenWidth, List<Card> cards) {
		// Keeps the application context rather than the Activity for building views and reading
		// display density.
		this.mContext = context.getApplicationContext();
		this.screenWidth = screenWidth;
		this.cards = cards;
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	public int dip2px(float dipValue) {
        final float scale = this.mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive input: 10 dip at density 1.5
        // gives 15.5, so 15 px.
        return (int) (dipValue * scale + 0.5f);
	}
	
	public void finishUpdate(View view) {
	}

	public int getCount() {
		return cards.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public Object instantiateItem(View view, int position) {
		final Card card = cards.get(position);
		ImageView imgView = new ImageView(mContext);
		float screenP = 0.05F;
		// Padding is 5% of the screen width in px. Width 720 gives 36 px per side.
		int v = (int) (screenWidth * screenP);
		imgView.setPadding(v, v, v, v);
		// The stream is closed right after decoding, and a null stream is skipped at close.
		InputStream in = getClass().getClassLoader().getResourceAsStream(card.getImgPath());
		imgView.setImageBitmap(BitmapFactory.decodeStream(in));
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("play + " + card.getId());
				SoundLibrary.getInstance().play(card.getId());
			}
		});

		((ViewPager) view).addView(imgView, 0);
		return imgView;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int px2dip(float pxValue) {
        final float scale = this.mContext.getResources().getDisplayMetrics().density;
        // 36 px at density 2 gives 18.5, so 18 dip.
        return (int) (pxValue / scale + 0.5f);
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
