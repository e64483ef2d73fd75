/*
 * Launch screen that shows a stored book-count caption if one exists, then opens the next activity
 * after a delay and finishes. The delay is 2.5 s when offline or when the session is valid, and 6
 * s when the session is invalid. The delayed runnable navigates only while cancelTimer is true.
 * onDestroy removes the runnable, so a destroyed splash never launches anything.
 */
package net.nightwhistler.pageturner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.fidibo.majd.white.R;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import roboguice.activity.RoboActivity;

public class SplashActivity extends RoboActivity {

	Handler handler;
	Runnable splashTimer;
	/**
	 * True means a navigation is armed. The runnable resets it to false, so a second run does
	 * nothing.
	 */
	boolean cancelTimer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app start is reported before the layout is set.
		ConfigClass.sendAppStart(this,null, ConfigClass.CallingSourceSelector.splash);
		setContentView(R.layout.abd_activity_splash);

		TextView txt = (TextView) findViewById(R.id.book_count);
		txt.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
		// Null means the preference was never stored, and in that case the caption is hidden.
		if (getBookCountInFidibo() != null)
			txt.setText(String.format("%s اثر تا این لحظه ", getBookCountInFidibo()));
		else
			txt.setVisibility(View.GONE);
		String.format("%s اثر تا این لحظه ", getBookCountInFidibo());


		handler = new Handler();
		splashTimer = new Runnable() {
			@Override
			public void run() {
				if (cancelTimer) {
					cancelTimer = false;
					Intent intent;
					if ("31".equals("1")) {
						intent = new Intent(SplashActivity.this, WelcomeActivity.class);
					} else {
						// After the first use, MainActivity also receives "fromIntro".
						ConfigClass.isLoading = ConfigClass.isFirstUse(getApplicationContext());
						intent = new Intent(SplashActivity.this, MainActivity.class);
						if (!ConfigClass.isLoading) {
							intent.putExtra("fromIntro", "fromIntro");
						}
					}
					// This flag together with overridePendingTransition(0, 0) after finish() gives
					// a switch with no animation.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
			}
		};

		// When offline the session check is skipped and the fixed 2500 ms delay is used.
		if (!MainActivity.isNetworkAvailable(getApplicationContext(), false)) {
			handler.postDelayed(splashTimer, 2500);
			cancelTimer = true;
		} else {
			checkSessionStatus();
		}

		// The text fades in over 1500 ms with deceleration. AnimationSet(false) lets each child
		// keep its own interpolator.
		Animation fadeIn = new AlphaAnimation(0f, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1500);

		Animation fadeOut = new AlphaAnimation(1, 0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(1000);
		fadeOut.setDuration(1000);

		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
		txt.setAnimation(animation);
	}
	private String getBookCountInFidibo() {
		// Returns null when the key is absent.
		return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("book_count_in_fidibo", null);
	}

	/**
	 * An invalid session waits 6000 ms and a valid one 2500 ms. Either way the navigation is
	 * armed.
	 */
	public void checkSessionStatus() {
		if (ConfigClass.isSessionInvalid(this)) {
			handler.postDelayed(splashTimer, 6000);
			cancelTimer = true;
		} else {
			handler.postDelayed(splashTimer, 2500);
			cancelTimer = true;
		}

	}

	private AnimatorSet createAnimation() {
		TextView textView = (TextView) findViewById(R.id.textView1);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "y", 999);
		objectAnimator.setDuration(1500);
		AnimatorSet set = new AnimatorSet();
		set.play(objectAnimator);
		return set;
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops navigation from firing after this activity is gone.
		handler.removeCallbacks(splashTimer);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
