/*
 * Plays one channel's stream full screen with Vitamio and offers a brightness slider that appears,
 * together with the channel name, for a few seconds. onCreate reads the name and URL from the
 * starting intent, restores the saved brightness, starts loading the stream and hides the
 * controls; playback begins once the player is prepared. Touching the video or moving the slider
 * shows the controls and schedules hideControlsRunnable on mHandlerTimer, which hides them again.
 * These paths share that one handler, so removing its pending runnable before scheduling cancels
 * an earlier hide.
 */
package net.mirazo.onlinetelevision;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrovio.lib.sharedprefs.SxSharedPrefs;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import net.mirazo.sk.R;

public class VideoPlayerFullscreenActivity extends Activity
{
  private VideoView mVideoView;
 
  /**
   * Created with the activity on the UI thread, so its runnables run on that thread and may change
   * views.
   */
  private Handler mHandlerTimer = new Handler();
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_player_fullscreen);

    // If the Vitamio libraries are not ready, onCreate stops here and nothing below, mVideoView
    // included, is set up.
    if (!LibsChecker.checkVitamioLibs(this))
      return;

    mVideoView = findViewById(R.id.surface_view);
    
    final String channelName = getIntent().getStringExtra("channelName");
    final String channelUrl = getIntent().getStringExtra("channelUrl");
   
    //brightness
    final SeekBar seekBarBrightness = findViewById(R.id.seekBar1);
    
    //read last value
    int progressVal = SxSharedPrefs.readInt(getApplicationContext(), "progressValue", 50);
    
    //set last value
    seekBarBrightness.setProgress(progressVal);
   
    //update brightness
    updateScreenBrightness(progressVal);
    
    // The listener is attached after setProgress, so restoring the saved value does not show the
    // controls.
    seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
      }
      
      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {
      }
      

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
          // fromUser is not checked, so any change of progress rescales the brightness and saves
          // it.
          updateScreenBrightness(progress);
          
          //remove timer
          mHandlerTimer.removeCallbacks(hideControlsRunnable);
          // Removing the pending hide first restarts the 3-second countdown, so an older hide
          // cannot cut it short.
          showControlsWithDelay(true, 3000);
      }
    });


    mVideoView.setVideoPath(channelUrl);
    mVideoView.requestFocus();
    
    final TextView textViewChannelName = findViewById(R.id.textViewChannelName);

    //on touch
    mVideoView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        mHandlerTimer.removeCallbacks(hideControlsRunnable);
        showControlsWithDelay(true, 3000);
        // Returning false leaves the touch unconsumed, so the video view still handles it.
        return false;
      }
    });

    //on prepared
    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
    {

      @Override
      public void onPrepared(MediaPlayer mp)
      {
        textViewChannelName.setText(channelName);
        mVideoView.start();
        // With show set to false nothing is revealed; this only schedules the controls to hide 5
        // seconds after playback starts.
        showControlsWithDelay(false, 5000);
      }
    });
    
    TextView labelBrightness = findViewById(R.id.labelBrightness);
    
    // The controls start hidden, and a touch or a slider change shows them.
    seekBarBrightness.setVisibility(View.GONE);
    labelBrightness.setVisibility(View.GONE);
  }
  
  private void updateScreenBrightness(int brightness)
  {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    
    // Slider values are clamped to at least 20 and halved into a 0 to 1 window brightness: 50
    // gives 0.25, 20 or less gives 0.10, and 100 gives 0.5. The clamped value is the one saved and
    // restored next time.
    if (brightness <= 20) 
      brightness = 20;   
    lp.screenBrightness = ((float)brightness/2) / 100.0f;
    getWindow().setAttributes(lp);
    
    //write value
    SxSharedPrefs.writeInt(getApplicationContext(), "progressValue", brightness);
  }
  
  /**
   * Only show set to true changes visibility here; either way a hide is posted after delayMs.
   */
  private void showControlsWithDelay(boolean show, int delayMs)
  {
    final SeekBar seekBarBrightness = findViewById(R.id.seekBar1);
    final TextView labelBrightness = findViewById(R.id.labelBrightness);
    final TextView textViewChannelName = findViewById(R.id.textViewChannelName);
    
    if (show)
    {
      seekBarBrightness.setVisibility(View.VISIBLE);
      labelBrightness.setVisibility(View.VISIBLE);
      textViewChannelName.setVisibility(View.VISIBLE);
    }
    mHandlerTimer.postDelayed(hideControlsRunnable, delayMs);
  }
  
  /**
   * Looks the views up again on each run instead of keeping references to them.
   */
  private Runnable hideControlsRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      final SeekBar seekBarBrightness = findViewById(R.id.seekBar1);
      final TextView labelBrightness = findViewById(R.id.labelBrightness);
      final TextView textViewChannelName = findViewById(R.id.textViewChannelName);

      seekBarBrightness.setVisibility(View.GONE);
      labelBrightness.setVisibility(View.GONE);
      textViewChannelName.setVisibility(View.GONE);
    }
  };
  
  private void delayedStart(int delayMs)
  {
  
    Handler handler = new Handler(); 
    Runnable r = new Runnable() 
    {
      public void run() 
      {
        mVideoView.start();
      }
    }; 

    handler.postDelayed(r, delayMs);
  }
}
