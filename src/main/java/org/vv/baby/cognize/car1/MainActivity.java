/*
 * Shows a swipeable set of picture cards and plays each card's sound on tap. onCreate shows a
 * progress dialog, then a worker thread builds the cards and loads their sounds, reporting each
 * step as an 8192 message; 4097 then installs the PageAdapter and closes the dialog. onDestroy
 * releases the shared sound pool.
 */
package org.vv.baby.cognize.car1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.vv.vo.Card;

public class MainActivity extends Activity {

	ViewPager mViewPager;
	PageAdapter mAdapter;
	int current;
	int screenWidth;
	ProgressDialog progressDialog;
	List<Card> list;
	/**
	 * Number of cards; the progress maximum is count - 1, 51 here, which is the last index a step
	 * reports.
	 */
	int count = 52;

	/**
	 * Made on the UI thread along with the Activity, so messages sent from the worker are handled
	 * there, where views may be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4096:// 开始加载
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
				break;
			case 4097:// 加载完成
				// list is ready here because the worker assigns it before sending 4097.
				mAdapter = new PageAdapter(MainActivity.this, screenWidth, list);
				mViewPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case 8192:// 加载中
				progressDialog.setProgress(msg.arg1);
			}
		}
	};

	/***
	 * 初始化列表
	 */
	private List<Card> getList() {
		List<Card> list = new ArrayList<Card>();
		for (int i = 0; i < count; i++) {
			// Card 3, for example, gets image org/vv/data/p3.png from the classpath and sound
			// ch3.mp3 from assets.
			list.add(new Card(i, "org/vv/data/p" + i + ".png", "ch" + i + ".mp3"));
		}
		SoundLibrary.getInstance().init(list, this, new SoundLibrary.Callback() {
			public void step(int i) {
				Message m = handler.obtainMessage();
				m.what = 8192;
				m.arg1 = i;
				handler.sendMessage(m);
			}
		});
		return list;
	}

	/***
	 * 退出对话框
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确定要退出吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		mViewPager = findViewById(R.id.pager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				current = position;
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(count - 1);
		progressDialog.setCanceledOnTouchOutside(false);
		// Neither Back nor a touch outside can cancel the dialog, so only the 4097 message closes
		// it.
		progressDialog.setCancelable(false);
		progressDialog.setTitle("正在加载图卡...");
		progressDialog.setProgress(0);

		// Queued before the thread starts, so the show request comes ahead of any progress
		// message.
		handler.sendEmptyMessage(4096);

		new Thread(new Runnable() {
			public void run() {
				list = getList();
				handler.sendEmptyMessage(4097);
			}
		}).start();

	}

	protected void onDestroy() {
		SoundLibrary.getInstance().close();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event opens the exit dialog; returning true skips the default
		// finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
