/*
 * Runs one timed round of a word-guessing game: a Lottie countdown plays, and its end shows a word
 * from DatabaseHelper and starts a clock. The round then ends in one of several ways: a
 * ShakeDetector callback on the accelerometer counts as a win, the Correct button of a tap-opened
 * dialog or a tap on the clock ends it quietly, and running out of time ends it with a game-over
 * sound. Pass restarts the countdown with a new word. Settings come from SharedPreferences: round
 * length, clock mode, vibration and font. The shared ticking MediaPlayer mp is stopped by each end
 * path and released in onDestroy.
 */
package com.brasadex.headsupkids;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * One round of the guessing game. A countdown animation runs first, then one of two clocks. With
 * timer_settings 1 it is a CountDownTimer. Otherwise it is a stopwatch that counts up while
 * stopwatchTimeUp ends the round after roundLength ms. Every path that ends a round must stop
 * whichever clock matches timer_settings.
 */
public class Game extends Activity {


	TextView text;
	TextView text2;
	private TextView timerValue;
	private SimpleDateFormat timeFormat;
	static Animation shake;
	Button back;
	Button play_again;
	Animation  slideInAnimation;
	Animation slideOutAnimation;
	/**
	 * Round length in ms, read from the "time" preference in seconds, so the default 30 becomes
	 * 30000; static, so every Game instance shares it.
	 */
	private static long roundLength = 0;
	CountDownTimer timer;
	/**
	 * Uptime in ms when the stopwatch started; updateTimerThread subtracts it from the current
	 * uptime to get the elapsed time.
	 */
	private static long startTime2 = 0;
	private Handler customHandler2 = new Handler();
	long timeInMilliseconds = 0;
	LinearLayout linearbuttons;
	LinearLayout linearad;
	LottieAnimationView countdown;
	/**
	 * The most recent answer or back-press dialog; the time-out handlers dismiss it if one was
	 * ever created, so an open dialog closes when time runs out.
	 */
	Dialog dlg;
	LinearLayout linearadtop;
	/**
	 * 1 enables vibration; any other value of the "vibrate" preference turns it off.
	 */
	int vibrate = 1;
	/**
	 * 1 selects the CountDownTimer; any other value of the "timer" preference selects the
	 * stopwatch.
	 */
	int timer_settings = 1;
	
	private ShakeDetector mShakeDetector;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	
	private static final String AD_UNIT_ID = DataManager.admobid_banner;
	private AdView adView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		
		
			
		//adview start
		adView = new AdView(this);
		adView.setAdSize(GlobalFunctions.getAdSize(this));
		adView.setAdUnitId(AD_UNIT_ID);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad.
		adView.loadAd(adRequest);
		// This container is also linearadtop, which hide_all and show_all toggle, so the banner is
		// hidden during the countdown.
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adView);
		
		
		
		mSensorManager = (SensorManager)
				getSystemService(Context.SENSOR_SERVICE);
		
		
		
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		mShakeDetector = new ShakeDetector();
		
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			
			@Override
			public void onShake(int count) {
				
				// Shakes only count while a round runs: running turns true when the countdown ends
				// and false on the end paths, so shakes during the countdown or after a round are
				// ignored.
				if(running)
				{
					// Only the clock selected by timer_settings was started, so only that one is
					// stopped.
					if(timer_settings==1)
					timer.cancel();
					
					else
					{
						customHandler2.removeCallbacks(updateTimerThread);
						handler.removeCallbacks(stopwatchTimeUp);
					}
					
					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
						
					if(mp.isPlaying())
				 	mp.stop();
					
					timerValue.setVisibility(View.VISIBLE);
					linearad.startAnimation(slideOutAnimation);
					linearad.setVisibility(View.INVISIBLE);
			 		
					linearbuttons.setVisibility(View.VISIBLE);
			 		linearbuttons.startAnimation(slideInAnimation);
					
					if(vibrate ==1)
					{
					   Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					   v.vibrate(1000);
					}
				
					// A separate one-shot player for the win sound, freed by release_when_done
					// once it has played, so mp stays usable.
					MediaPlayer mpplayer = MediaPlayer.create(Game.this,R.raw.congrats);
					mpplayer.setLooping(false);
				    mpplayer.start();
				    mpplayer.setOnCompletionListener(release_when_done);
				    
				    // The word still shown in text is the one counted as guessed.
				    show_panalo(text.getText().toString());
				    
				     running = false;
					
				}
				
			}
			
		});
		
	
		
		countdown =(LottieAnimationView) findViewById(R.id.animation_view3);
		// Every new round, whether first, play again or pass, goes through playAnimation: the
		// start hides the board and the end shows it, starts the chosen clock and sets running.
		countdown.addAnimatorListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				hide_all();
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				countdown.setVisibility(View.INVISIBLE);
				
			
				if(vibrate ==1)
				{
				   Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				   v.vibrate(1000);
				}
				// The board is shown before the clock starts, so the first tick already has a
				// visible timer.
				show_all();
				if(timer_settings==1)
				 start_timer();
				
				else
					start_timer_2();
				
				 running = true;
			 
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
			
		});
		
	
		linearad = (LinearLayout) findViewById(R.id.linearad);
		linearadtop = (LinearLayout) findViewById(R.id.banner_container);
		// Created here but not started; onTick replaces it with a looping copy in the last
		// seconds.
		mp = MediaPlayer.create(this,R.raw.cartoon_clock_ticking);
		 

		SharedPreferences preferences = getSharedPreferences("com.brasadex.headsupkids",
				Context.MODE_PRIVATE);
		// Must be read before the CountDownTimer below is built, because its duration is fixed at
		// construction; with the default, the timer is built for 30000 ms.
		roundLength = preferences.getInt("time",30)*1000;
		 timer_settings  = preferences.getInt("timer",1);
		 
		 
		
		text = (TextView) findViewById(R.id.text);
		text2 = (TextView) findViewById(R.id.text2);
		linearbuttons = (LinearLayout) findViewById(R.id.linearbuttons);


		   
		  
		    
       	 // Ticks every 10 ms. timerValue, timeFormat and shake are assigned further down, but only
       	 // ticks use them, and ticks start after onCreate has returned.
       	 timer = new  CountDownTimer(roundLength,10 ) {
				
				

				@Override
				public void onTick(long millisUntilFinished) {
					 // Subtracting 10 shows the time left after this tick; for example 12345
					 // becomes 12335, formatted as 00:12:335.
					 timerValue.setText(""+timeFormat.format(millisUntilFinished -10)); 
					 // Integer division truncates, so the warning begins once fewer than 11 s
					 // remain: 10999 ms gives seconds 10.
					 int seconds =(int) (millisUntilFinished  / 1000);
					 
					 if(seconds<=10)
					 {
						 timerValue.setTextColor(Color.RED);
						 timerValue.startAnimation(shake);
						 // A stopped MediaPlayer cannot start again without being prepared, so
						 // when mp is not playing it is released and a new looping player is
						 // created; while it plays, later ticks leave it alone.
						 if(mp.isPlaying())	{}
						 else
						 {
						  mp.release();
						  mp = MediaPlayer.create(Game.this,R.raw.cartoon_clock_ticking);
						  mp.setLooping(true);
						  mp.start(); 
						 }
						 
						 if(vibrate ==1)
						 {
						   Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						   v.vibrate(500);
						 }
						 
					 }
					 
				}
				@Override
				public void onFinish() {
					  
					// Clears running so later shakes no longer score this round as a win.
					running = false;
				    timerValue.setText("00:00:000");
				    // Disables the word view; start_timer and start_timer_2 enable it again for
				    // the next round.
				    text.setEnabled(false);
				    MediaPlayer mpplayer = MediaPlayer.create(Game.this,R.raw.game_over);
		  		    mp.stop();
		  		    mpplayer.setLooping(false);
		  		    mpplayer.start();
		  		    mpplayer.setOnCompletionListener(release_when_done);
		  		    
		  		    if(vibrate ==1)
		  			{
		  			   Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		  			   v.vibrate(1000);
		  			}
				    // dlg stays null until the first answer or back dialog has been opened.
				    if(dlg!=null)
			     	dlg.dismiss(); 
				   
				    text.setVisibility(View.VISIBLE);
				    // This path hides the clock, unlike the other end paths, which leave it
				    // showing the final time.
				    timerValue.setVisibility(View.INVISIBLE);
				    
				    linearad.startAnimation(slideOutAnimation);
				    linearad.setVisibility(View.INVISIBLE);
					linearbuttons.setVisibility(View.VISIBLE);
					linearbuttons.startAnimation(slideInAnimation);
					
				}
			};
			

			
			// play_again replays the countdown, whose end loads a new word and restarts the clock.
			play_again = (Button) findViewById(R.id.play_again);
			back = (Button) findViewById(R.id.back);
			play_again.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				linearbuttons.startAnimation(slideOutAnimation);
		 		linearbuttons.setVisibility(View.INVISIBLE);
		 		
		 		countdown.setVisibility(View.VISIBLE);
		 		countdown.playAnimation();
		 		
				}
			});
			
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stops the clock and the ticking sound before leaving, so nothing keeps
					// running for a closed screen.
					if(timer_settings==1)
					timer.cancel();
					
					else
					{
						customHandler2.removeCallbacks(updateTimerThread);
						handler.removeCallbacks(stopwatchTimeUp);
					}
					
					mp.stop();
					finish();
					startActivity(new Intent(Game.this,Main.class));
					
				}
			});
		    
		    shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			text.setSelected(true);
			 
			// UTC keeps the local time-zone offset out of the formatted duration, so 65000 ms
			// reads 01:05:000.
			timeFormat = new SimpleDateFormat("mm:ss:SSS");
			timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			timerValue = (TextView) findViewById(R.id.timer);
			timerValue.setSelected(false);
			timerValue.setFocusable(false);
			
			
			text.setSelected(true);
			text.requestFocus();
	 

			SharedPreferences prefs = getSharedPreferences(
					"com.brasadex.headsupkids", Context.MODE_PRIVATE);
			 font = prefs.getString("font","Clubland.ttf");
			 vibrate =  prefs.getInt("vibrate",1);
			 // The value "default" keeps the layout's typeface; a font asset that fails to load is
			 // ignored, and the default stays too.
			 if(!font.equalsIgnoreCase("default"))
			 {
						Typeface tf;
						try {
							tf = Typeface.createFromAsset(getAssets(), "fonts/"+font);
							text.setTypeface(tf);
						} catch (Exception e) {
							 
						}
				 
			 }
				
				
			 try {
					Typeface tf =Typeface.createFromAsset(getAssets(), "fonts/digital-7-mono.ttf");
						timerValue.setTypeface(tf);
					} catch (Exception e) {
						 
					}
					
			 slideOutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_out);
			 slideInAnimation  = AnimationUtils.loadAnimation(this, R.anim.slide_in);
			 
			 
			 text.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Visible end buttons mean the round is over, so a tap on the word then does
					// nothing.
					if(linearbuttons.getVisibility()==View.VISIBLE)
					{
						
					}
					else
					{
						// The word views are hidden while the dialog is open; continue, correct
						// and cancel make them visible again, while pass leaves them hidden for
						// the countdown.
						text.setVisibility(View.INVISIBLE);
						text2.setVisibility(View.INVISIBLE);
						   dlg = new Dialog(Game.this);
					
					
						dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.finish_layout, null,false);
					 
						 dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
						 dlg.setContentView(layout);
						 	
					    Button correct = (Button) dlg.findViewById(R.id.correct);
					    Button pass = (Button) dlg.findViewById(R.id.pass);
					    Button continue_btn = (Button) dlg.findViewById(R.id.continue_btn);
						    
					    
					    continue_btn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								text.setVisibility(View.VISIBLE);
								text2.setVisibility(View.VISIBLE);
								dlg.dismiss();	
								
							}
						});
						    
						    
						// Pass stops the clock and ticking without scoring, then replays the
						// countdown, so the next word comes with a full clock.
						pass.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									running = false;
									if(timer_settings==1)
									timer.cancel();
									
									else
									{
										customHandler2.removeCallbacks(updateTimerThread);
										handler.removeCallbacks(stopwatchTimeUp);
									}
									
									 
								    timerValue.setVisibility(View.INVISIBLE);
								    
								   	if(mp.isPlaying())
								 	mp.stop();
								    
								   linearbuttons.setVisibility(View.INVISIBLE);
								   linearbuttons.startAnimation(slideOutAnimation);
								   dlg.dismiss();
								   countdown.setVisibility(View.VISIBLE);
								   countdown.playAnimation(); 
								}
							});
						    
						    
						// Correct ends the round like a shake, but with no sound, vibration or win
						// dialog.
						correct.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dlg.dismiss();
											running = false;
											if(timer_settings==1)
											timer.cancel();
											
											else
											{
												customHandler2.removeCallbacks(updateTimerThread);
												handler.removeCallbacks(stopwatchTimeUp);
											}
											
											
											text.setVisibility(View.VISIBLE);
											text2.setVisibility(View.VISIBLE);
											
												
											if(mp.isPlaying())
										 	mp.stop();
											
											timerValue.setVisibility(View.VISIBLE);
											linearad.startAnimation(slideOutAnimation);
											linearad.setVisibility(View.INVISIBLE);
									 		
									 		linearbuttons.setVisibility(View.VISIBLE);
									 		linearbuttons.startAnimation(slideInAnimation);
										}
									});
						      
						       
										
						// Cancelling the dialog only restores the word; the clock was never
						// stopped, so the round goes on.
						dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface dialog) {
										 
										    text.setVisibility(View.VISIBLE);
										    text2.setVisibility(View.VISIBLE);
										}
									});
										    
										    
						dlg.show();	
					}
					 
				}

			 });
			 
			  
			 // Tapping the clock ends the round the same way as Correct, except that text2 is left
			 // as it is.
			 timerValue.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					running = false;
					if(timer_settings==1)
					timer.cancel();
					
					else
					{
						customHandler2.removeCallbacks(updateTimerThread);
						handler.removeCallbacks(stopwatchTimeUp);
					}
					
					
					text.setVisibility(View.VISIBLE);
						
					if(mp.isPlaying())
				 	mp.stop();
					
					timerValue.setVisibility(View.VISIBLE);
					linearad.startAnimation(slideOutAnimation);
					linearad.setVisibility(View.INVISIBLE);
			 		
			 		linearbuttons.setVisibility(View.VISIBLE);
			 		linearbuttons.startAnimation(slideInAnimation);
			 		
				}
			}); 
			
			// Hides the board before the countdown; onAnimationStart hides it again on every
			// replay.
			hide_all();
			countdown.playAnimation();
	
	
				
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mp is released only here; the end paths merely stop it.
		mp.release();
	 
	}
	
	
	public void show_all() {
		timerValue.setVisibility(View.VISIBLE);
		text2.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		linearad.setVisibility(View.VISIBLE);
		linearadtop.setVisibility(View.VISIBLE);
		
	}
		
	
	
	public void hide_all() {
		timerValue.setVisibility(View.INVISIBLE);
		text2.setVisibility(View.INVISIBLE);
		text.setVisibility(View.INVISIBLE);
		linearad.setVisibility(View.INVISIBLE);
		linearadtop.setVisibility(View.INVISIBLE);
		
	}
	
	
	
	
	/**
	 * CountDownTimer mode: the clock is reset to white after the red warning and the word view is
	 * re-enabled. The word is loaded before timer.start(), which runs again from the full
	 * roundLength each round.
	 */
	public void start_timer() {
				second_timer = false;
			    linearad.setVisibility(View.VISIBLE);
		 		linearbuttons.setVisibility(View.INVISIBLE);
			    timerValue.setVisibility(View.VISIBLE);
			    timerValue.setTextColor(Color.WHITE);
			 	text.setEnabled(true);
				get_word();
				timer.start();
	}
	
	
	
	/**
	 * A new DatabaseHelper is made on each call, and the word is taken from index 1 of getWord's
	 * list. Any exception, such as a list with fewer than two entries, finishes the activity,
	 * shows a toast and opens Main.
	 */
	public void get_word() {
		DatabaseHelper dbhelper = new DatabaseHelper(Game.this);
	    ArrayList<String> tempword = dbhelper.getWord();
			 
			 try {
				text.setText(tempword.get(1)+"");
				text2.setText(tempword.get(1)+"");
			} catch (Exception e) {
				 Log.e("get_word",e.getMessage());
				 finish();
				 Toast.makeText(Game.this, "There are no words in this category.", Toast.LENGTH_SHORT).show();
				 startActivity(new Intent(Game.this,Main.class));
			  
			}
	}
	
	
	
	private static String font="";
	
	
	@Override
	public void onBackPressed() {
		// linearad is visible only while a round runs: the start methods show it, and hide_all and
		// the end paths hide it. Back during a round therefore asks first; otherwise it leaves at
		// once.
		if(linearad.isShown())
		{	
			text.setVisibility(View.INVISIBLE);
			text2.setVisibility(View.INVISIBLE);
		    dlg = new Dialog(Game.this);
		    
		    
			dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View layout = inflater.inflate(R.layout.dialog, null,false);
		 
		    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setContentView(layout);
			 	
		    // In this dialog play_again stops the clock and leaves for Main, while back only
		    // closes the dialog.
		    Button play_again = (Button) dlg.findViewById(R.id.play_again);
		    Button back = (Button) dlg.findViewById(R.id.back);
		    
		    
		    play_again.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(timer_settings==1)
					timer.cancel();
					
					else
					{
						customHandler2.removeCallbacks(updateTimerThread);
						handler.removeCallbacks(stopwatchTimeUp);
					}
					
						dlg.dismiss();
						mp.stop();
						finish();
						startActivity(new Intent(Game.this,Main.class));
					
				}
			});
		    
		    back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
					dlg.dismiss();
				}
			});
		    
		    
		    dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				 
				    text.setVisibility(View.VISIBLE);
				    text2.setVisibility(View.VISIBLE);
				}
			});
		     
		    dlg.show();
		}
		else
		{
			  // No round is running, so only the sound needs stopping before returning to Main.
			  mp.stop();
			finish();
			startActivity(new Intent(Game.this,Main.class));
		}
		
	}
	
	
	MediaPlayer mp;
	
	/**
	 * Releases a one-shot sound (the win and game-over players) once it has played.
	 */
	private MediaPlayer.OnCompletionListener release_when_done = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};
	
	// state of the elapsed-time timer used when timer_settings is not 1
	boolean second_timer = false;
	private Handler customHandler = new Handler();
	/**
	 * Added to the elapsed time in updateTimerThread.
	 */
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	
	/**
	 * Stopwatch mode. The display counts up from startTime2, and stopwatchTimeUp is posted to end
	 * the round after roundLength ms. A new handler is created on every start.
	 */
	public void start_timer_2() {
				// Marks stopwatch mode; start_timer sets it back to false.
				second_timer = true;
				linearad.setVisibility(View.VISIBLE);
			    linearbuttons.setVisibility(View.INVISIBLE);
			    timerValue.setVisibility(View.VISIBLE);
			    timerValue.setTextColor(Color.WHITE);
			 	text.setEnabled(true);
			 	
				get_word();
				startTime2 = SystemClock.uptimeMillis();
				customHandler2.postDelayed(updateTimerThread, 0);
				handler = new Handler();
				// With the default roundLength of 30000, stopwatchTimeUp ends the round 30 s after
				// this post.
				handler.postDelayed(stopwatchTimeUp, roundLength);
	}
	
	
	
	/**
	 * Assigned by start_timer_2, and null until the first stopwatch start.
	 */
	Handler handler;
	int time = 0;
	boolean running = false;
	
	private Runnable stopwatchTimeUp = new Runnable() {

		public void run() {
			
				// Removing the display runnable first freezes it, so the exact roundLength written
				// below is not overwritten by a later update.
				customHandler2.removeCallbacks(updateTimerThread);
				 
				text.setEnabled(false);
			    MediaPlayer mpplayer = MediaPlayer.create(Game.this,R.raw.game_over);
	  		    running = false;
				mp.stop();
  		        mpplayer.setLooping(false);
			    mpplayer.start();
			    mpplayer.setOnCompletionListener(release_when_done);
			    
			    if(vibrate ==1)
				{
				   Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				   v.vibrate(1000);
				}
			    if(dlg!=null)
			    dlg.dismiss(); 
			    
			     
			    
			    // For example, roundLength 90000 gives 90 s, then 1 min 30 s 0 ms, shown as
			    // 01:30:000.
			    int secs = (int) (roundLength / 1000);
			    int mins = secs / 60;
			    secs = secs % 60;
			    int milliseconds = (int) (roundLength % 1000);
			    timerValue.setText(""+ String.format("%02d", mins) + ":"
			    	+ String.format("%02d", secs)  + ":"
			            		+ String.format("%03d", milliseconds));  
			    // The clock stays visible here, showing the full round length as the final time.
			    text.setVisibility(View.VISIBLE);
			    timerValue.setVisibility(View.VISIBLE);
			    
			    linearad.startAnimation(slideOutAnimation);
			    linearad.setVisibility(View.INVISIBLE);
				linearbuttons.setVisibility(View.VISIBLE);
				linearbuttons.startAnimation(slideInAnimation);
			
		}		
	};
	
	
	private Runnable updateTimerThread = new Runnable() {
		public void run() {
			// Elapsed time is the current uptime minus startTime2, plus timeSwapBuff. For example,
			// 75250 ms gives 75 s, which is 1 min 15 s with 250 ms left over, shown as 01:15:250.
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime2;
			updatedTime =    timeSwapBuff + timeInMilliseconds;
			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;
			int milliseconds = (int) (updatedTime % 1000);
			timerValue.setText( String.format("%02d", mins) + ":"
					+ String.format("%02d", secs) + ":"
					+ String.format("%03d", milliseconds)); 
			
			
			// Reposting with zero delay makes it run again at the next turn of the main looper, so
			// the display keeps updating until removeCallbacks stops it.
			customHandler2.postDelayed(this, 0);		 

		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// The shake listener is registered only between onResume and onPause; the sound and the
		// clock are stopped here as well.
		mSensorManager.unregisterListener(mShakeDetector);
		if(mp.isPlaying())
		mp.stop();
		
		if(timer_settings==1)
		timer.cancel();
		
		else
		{
			customHandler2.removeCallbacks(updateTimerThread);
			// handler is null before the first stopwatch start, hence the null check.
			if(stopwatchTimeUp!=null && handler!=null)
			   handler.removeCallbacks(stopwatchTimeUp);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,	SensorManager.SENSOR_DELAY_UI);
	}




	/**
	 * The win dialog is kept in a local variable, not in dlg, so the time-out handlers never
	 * dismiss it; it shows the guessed word and offers a new countdown or a return to Main.
	 */
	public void show_panalo(String guessedWord) {
		
		  Dialog dlg3 = new Dialog(this);
		  dlg3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.panalo, null,false);
		    dlg3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dlg3.setContentView(layout);
		  
		    Button play_again = (Button) dlg3.findViewById(R.id.play_again);
		    Button exit = (Button) dlg3.findViewById(R.id.exit);
		    TextView word = (TextView) dlg3.findViewById(R.id.word);
		    word.setText(guessedWord+"");
		    play_again.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Play again dismisses the dialog and replays the countdown, which loads the
					// next word.
					dlg3.dismiss();
						
					linearbuttons.setVisibility(View.INVISIBLE);
			 		
			 		countdown.setVisibility(View.VISIBLE);
			 		countdown.playAnimation();
					 
				}
			});
		    
		    exit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						// Exit stops the ticking sound before closing this activity and opening
						// Main.
						mp.stop();
						finish();
						startActivity(new Intent(Game.this,Main.class));
										
				}
			});
		    
		dlg3.show();
	}
	
	}
