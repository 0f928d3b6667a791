/*
 * Hosts the game. onCreate builds a full-screen FrameLayout holding the game view and the
 * on-screen keys, passes the view's bitmap to DeviceProvide.D, and publishes the activity and its
 * helpers through static fields read by DeviceAds and the handler. Touches are first hit-tested
 * against the on-screen keys, and the rest reach DeviceProvide.E as move, down or up. Lifecycle
 * and focus changes also go through DeviceProvide.E. Two seconds after creation, setupAds
 * schedules the interstitial and next-screen timers on mDelay and addAdBanner adds a banner.
 * onDestroy cancels everything still pending on mDelay.
 */
package com.WelbeTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.IOnOfferwallReadyListener;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.umeng.common.u;
import com.westkieth.streetdriving.R;

import java.util.Random;

import unnamed.AudioPlayer;
import unnamed.b;
import unnamed.c;
import unnamed.cd;
import unnamed.d;
import unnamed.dd;
import unnamed.f;

public class DeviceSync extends Activity
{
	/**
	 * These are set in onCreate and read by the static methods here and in DeviceAds, so those
	 * methods need onCreate to have run first.
	 */
	public static DeviceSync activity = null;
	public static DeviceAds adsController = null;
	public static DeviceList gameView = null;
	public static DeviceOs osKeys = null;
	public static AudioPlayer audioPlayer = null;
	/**
	 * Message codes: 1 hides the banner and 2 shows it, 4 opens the next screen, 5 removes the
	 * on-screen keys and 6 adds them. Posting defers the view change until the handler processes
	 * the message.
	 */
	public static Handler mHandler = new Handler() {
		@Override
	        public final void handleMessage(Message msg) {
			if (msg.what == 1) {
				// hide ads
				if (adView != null) {
					adView.setVisibility(View.INVISIBLE);
				}
			} else if (msg.what == 2) {
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 4) {
				if (activity != null) {
					openNextScreen();
				}
			} else if (msg.what == 5) {
				if (osKeys != null && osKeys.added) {
					// Clearing added lets a later message 6 add the same KeyView objects again,
					// because addKeys checks only that flag.
					osKeys.added = false;
					for (int i = 0; i < osKeys.keyViews.size(); i++) {
						DeviceOs.KeyView key = osKeys.keyViews.get(i);
						osKeys.container.removeView(key);
					}
					osKeys.keyViews.clear();
				}
			} else if (msg.what == 6) {
				if (osKeys != null) {
					osKeys.addKeys();
				}
			}
		}
	};

	public static String bannerAdId = "YOUR_ADMOB_BANNER_ID";
	public static String interstitialAdId = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static View adView = null;
	public static Runnable adTask = null;
	public static Handler mDelay = null;
	public static f interstitialAd = null;

	public static StartAppAd startAppAd = null;
	/**
	 * A loaded StartApp ad is shown at once, and a failed load falls back to opening the next
	 * screen.
	 */
	public static AdEventListener mStartAppListener = new AdEventListener() {
		public final void onReceiveAd(Ad ad) {
			if (startAppAd != null) {
				startAppAd.show();
			}
		}
		public final void onFailedToReceiveAd(Ad ad) {
			openNextScreen();
		}
	};    

	public static boolean offerWallReady = false;
	public static IOnOfferwallReadyListener offerWallListener = new IOnOfferwallReadyListener() {
		public final void onOfferWallReady() {
			offerWallReady = true;
		}
	};

	public boolean portrait = true;
	public FrameLayout adContainer = null;  

	/**
	 * The no-argument callback shows the offerwall when a StartApp ad object exists and otherwise
	 * opens the next screen. The Ad callback calls a() on the interstitial only when the event
	 * comes from it.
	 */
	public static b adListener = new b() {
		public final void a() {
			if (startAppAd != null) {
				MobileCore.showOfferWall(activity, null);
			} else {
				openNextScreen();
			}
		}

		public final void a(com.google.ads.Ad ad) {
			if (ad == interstitialAd) {
				interstitialAd.a();
			}
		}
	};

	public final void addAdBanner() {
		if (adView != null) {
			// The old banner is removed first, so the static adView field only refers to the
			// newest banner.
			removeAdBanner();
		}

		AdView adView = new AdView(this, d.b, bannerAdId);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		
		// setAlpha is available from API 11 on, so older devices get an opaque banner.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			adView.setAlpha(0.7f);
		}

		adContainer.addView(adView, params);
		adView.loadAd(new c());

		// The local variable hides the static field until here. The static is assigned only after
		// the banner is added and loading, and the handler's show and hide messages act on it.
		DeviceSync.adView = adView;
	}

	/**
	 * Returns true only when a non-empty remote value differs from the current id, and empty
	 * values keep the current ids. A new id takes effect only when the next AdView is built, or
	 * when an interstitial is built while none exists yet.
	 */
	public static boolean refreshAdIds() {
		boolean changed = false;

		String adId = cd.a(DeviceSync.activity, "ADMOB_BANNER_ID");
		if (adId.length() != 0) {
			if (!adId.equals(DeviceSync.bannerAdId)) {
				DeviceSync.bannerAdId = adId;
				changed = true;
			}
		}

		adId = cd.a(DeviceSync.activity, "ADMOB_FULL_ID");
		if (adId.length() != 0) {
			if (!adId.equals(DeviceSync.interstitialAdId)) {
				DeviceSync.interstitialAdId = adId;
				changed = true;
			}
		}

		return changed;
	}

	public static void setupAds() {
		Random random = new Random();
		// startAppDelay is 100 or 150 seconds: nextInt(2) gives 0 or 1, so (2 + 0) * 50 = 100 or
		// (2 + 1) * 50 = 150, and it is multiplied by 1000 for milliseconds below.
		int startAppDelay = (2 + random.nextInt(2)) * 50;

		if (startAppAd == null) {
			startAppAd = new StartAppAd(DeviceSync.activity);
		}
		// Each ad object is created once and then reused, but every call reloads the interstitial
		// and schedules a fresh pair of timers.
		if (interstitialAd == null) {
			interstitialAd = new f(DeviceSync.activity, DeviceSync.interstitialAdId);
		}

		if (interstitialAd != null) {
			interstitialAd.loadAd(new c());

			interstitialAd.setAdListener(adListener);
		}

		// nextScreenDelay is 60, 120 or 180 seconds, since nextInt(3) gives 0 to 2.
		int nextScreenDelay = (1 + random.nextInt(3)) * 60;
		if (DeviceSync.mDelay == null) {
			DeviceSync.mDelay = new Handler();
		}
		// adTask is replaced on each call, and tasks posted earlier stay scheduled on mDelay.
		DeviceSync.adTask = new Runnable() {
			@Override
			public void run() {
				// start next screen
				openNextScreen();
			}
		};
		// Every timer goes through mDelay, so onDestroy can cancel them all.
		DeviceSync.mDelay.postDelayed(DeviceSync.adTask, nextScreenDelay * 1000);

		DeviceSync.mDelay.postDelayed(new Runnable() {
			public void run() {
				loadStartAppAd();
			}
		}, startAppDelay * 1000);
	}

	public static void loadStartAppAd() {
		if (startAppAd != null) {
			startAppAd.load(mStartAppListener);
		}
	}

	public static void openNextScreen() {
		// Starts activity class u on top of this one, so activity must already be set.
		Intent intent = new Intent(DeviceSync.activity, u.class);
		DeviceSync.activity.startActivity(intent);
	}

	private static void removeAdBanner() {
		if (adView != null) {
			((AdView) adView).a();
			adView = null;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		cd.c(this);
		// When online configuration data arrives, the ad ids are refreshed from it.
		cd.a(new dd() {
			public final void a() {
				Log.i("OnlineConfigure", "onDataReceived");
				refreshAdIds();
			}
		});

		// Initialise variables
		DeviceSync.activity = this;
		// requestWindowFeature has to come before setContentView, which is called further down in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics metric = new DisplayMetrics();      
		display.getMetrics(metric);  
		int screenWidth, screenHeight;
		// portrait starts true, so the activity is forced to landscape and the width takes the
		// larger dimension. For example, 720x1280 metrics give a 1280x720 game surface.
		if (portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
			screenWidth = Math.max(metric.widthPixels,metric.heightPixels); 
			screenHeight = Math.min(metric.widthPixels,metric.heightPixels); 
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
			screenWidth = Math.min(metric.widthPixels,metric.heightPixels);
			screenHeight = Math.max(metric.widthPixels,metric.heightPixels);
		}

		adContainer = new FrameLayout(this);
		DeviceSync.audioPlayer = new AudioPlayer();
		gameView = new DeviceList(this, screenWidth, screenHeight, Bitmap.Config.RGB_565);    
		DeviceProvide.D(android.os.Build.VERSION.SDK_INT, screenWidth, screenHeight, gameView.getBitmap(), new DeviceProvide());
		adContainer.addView(gameView);
		setContentView(adContainer);

		// Load OS
		osKeys = new DeviceOs(this, adContainer);
		// The keys are shown from the start, so touches are hit-tested against them until a
		// hidekeypad action removes them.
		osKeys.addKeys();

		// Init offerwall
		MobileCore.init(DeviceSync.activity, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);
		MobileCore.addOfferWallReadyListener(offerWallListener);

		// Delay banner startup
		DeviceSync.mDelay = new Handler();
		DeviceSync.mDelay.postDelayed(new Runnable() {
			public void run() {
				setupAds();
				addAdBanner();
			}
		}, 2000);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{      
		super.onConfigurationChanged(newConfig);      
		if (portrait) {
			// With portrait true, switching to landscape shows the window and switching to
			// portrait hides it.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
				setVisible(true);
			} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setVisible(false);
			}      
		} else {
			if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setVisible(true);
			} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setVisible(false);
			}      
		}
	}  

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		cd.a(this);
		
		// Called when part of the activity has been hidden by another transparent;
		// window or the activity itself is partially hidden by another opaque
		// window.
		DeviceProvide.E(5, 0, 0);

		if (startAppAd != null) {
			startAppAd.doHome();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		cd.b(this);

		// Called when activity resume from pause.
		DeviceProvide.E(6, 0, 0);
		if (adView != null)
			adView.setVisibility(View.VISIBLE);        
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Called when part of the main window of the activity is hidden as result of;
		// another opaque activity window has covered the window.
		DeviceProvide.E(5, 0, 0);        
	}

	@Override
	public void onDestroy()
	{
		// Cancels the pending next-screen and ad timers so they cannot run after the activity is gone.
		if (DeviceSync.mDelay != null) {
			// Passing null removes every pending callback and message on this handler.
			DeviceSync.mDelay.removeCallbacksAndMessages(null);
			DeviceSync.mDelay = null;
		}

		removeAdBanner();
		// Called when the activity was destroyed;
		DeviceProvide.E(7, 0, 0);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {        
		boolean gotEvent = false;
		// Keys are hit-tested only while they are shown. A touch that hits no key falls through to
		// the generic forwarding below.
		if (osKeys != null && osKeys.added) {
			// Index of the pointer this action belongs to
			int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			if (pointerIndex < event.getPointerCount()) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN: {
					int pointX = (int)event.getX(pointerIndex);
					int pointY = (int)event.getY(pointerIndex);
					for (int i = 0; i < osKeys.keyViews.size(); i++) {
						DeviceOs.KeyView key = osKeys.keyViews.get(i);
						// Edges are exclusive, so a touch exactly on a key's border misses it, and
						// the loop stops at the first key that matches.
						if (pointX > key.getLeft() && pointX < key.getRight() && pointY > key.getTop()
								&& pointY < key.getBottom()) {
							key.setClick(true);
							key.x = pointX;
							key.y = pointY;
							key.pointerId = event.getPointerId(pointerIndex);
							key.toggleKey();
							gotEvent = true;
							break;
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP:
					// ACTION_UP is the last finger lifting. It releases the first key in list
					// order that still holds a pointer.
					for (int i = 0; i < osKeys.keyViews.size(); i++) {
						DeviceOs.KeyView key = osKeys.keyViews.get(i);
						if (key.pointerId != -1) {
							key.setClick(false);
							key.toggleKey();
							key.pointerId = -1;
							gotEvent = true;
							break;
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					for (int i = 0; i < osKeys.keyViews.size(); i++) {
						DeviceOs.KeyView key = osKeys.keyViews.get(i);
						// pointerId stores the pointer's id from the down event, matched here against
						// the lifting pointer's id, which stays the same when other fingers lift.
						if (key.pointerId == event.getPointerId(pointerIndex)) {
							key.setClick(false);
							key.toggleKey();
							key.pointerId = -1;
							gotEvent = true;
							break;
						}
					}
					break;
				default:
					break;
				}
			}
		
			// When a key took the event, the default result is returned and the touch is not
			// forwarded to the game.
			if (gotEvent) {
				return super.onTouchEvent(event);
			}
		}

		// Pointer-down and pointer-up actions carry index bits and never equal these constants, so
		// only the first pointer's coordinates are forwarded, and only for move, down and up.
		int action = event.getAction();
		int eventX = (int)event.getX();
		int eventY = (int)event.getY();

		if (action == MotionEvent.ACTION_MOVE) {
			DeviceProvide.E(3, eventX, eventY);
			gotEvent = true;
		} else if (action == MotionEvent.ACTION_DOWN) {
			DeviceProvide.E(1, eventX, eventY);
			gotEvent = true;
		} else if (action == MotionEvent.ACTION_UP) {
			DeviceProvide.E(2, eventX, eventY);
			gotEvent = true;
		}

		if (gotEvent)
			return true;
		return super.onTouchEvent(event);
	}

	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// exit app
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Notify");
			builder.setMessage("Are you sure Leave ?");
			builder.setIcon(R.drawable.sl_icon_pic);

			builder.setPositiveButton("More", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					openNextScreen();
				}
			});            		

			builder.setNeutralButton("Leave", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					Random random = new Random();
					// type is 0, 1 or 2 with equal chance. 0 sets up ads and finishes three
					// seconds later. 1 shows the offerwall and finishes on confirmation, but while
					// the offerwall is not ready it leaves the activity open. 2 opens the next
					// screen and finishes.
					int type = random.nextInt(3);
					if (type == 0) {
						setupAds();
						// This is a new Handler, not mDelay, so onDestroy does not cancel this
						// delayed finish.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								activity.finish();
							}
						}, 3000);
					} else if (type == 1) {
						if (offerWallReady)
							MobileCore.showOfferWall(activity, new CallbackResponse() {
								@Override
								public void onConfirmation(TYPE type) {
									activity.finish();
								}
							});
					} else {
						openNextScreen();
						activity.finish();
					}
				}
			});

			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			builder.show();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Each menu press reruns setupAds, which schedules another pair of timers.
			setupAds();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes report the same codes as onResume and onPause through DeviceProvide.E,
		// then post 2 or 1 to show or hide the banner.
		if(hasFocus) {
			DeviceProvide.E(6, 0, 0);  
			mHandler.sendEmptyMessageDelayed(2, 0);
		} else {
			// hide ads
			DeviceProvide.E(5, 0, 0);  
			mHandler.sendEmptyMessageDelayed(1, 0);
		}

		super.onWindowFocusChanged(hasFocus);
	}
}
