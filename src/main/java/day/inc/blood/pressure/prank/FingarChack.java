/*
 * Runs a pretend finger scan: while the scan button is held, a looping sound plays and two frame
 * animations run as the backgrounds of the scan and ray buttons. On release the animations stop,
 * the sound pauses, a non-cancelable spinner dialog appears, and after one second it is dismissed
 * and Result is started. ACTION_UP relies on the animation fields set by the preceding
 * ACTION_DOWN, and the player field must stay usable between touches until onDestroy releases it.
 */
package day.inc.blood.pressure.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class FingarChack extends Activity {

    Button button;
    MediaPlayer mediaPlayer;
    ProgressDialog progressDoalog;
    private ProgressDialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingar_chack);

        // The player is created once and looped; each touch only starts or pauses it, and it is
        // released in onDestroy.
        mediaPlayer = MediaPlayer.create(FingarChack.this, R.raw.scanning);
        mediaPlayer.setLooping(true);

        Button button = findViewById(R.id.btn_ray);
        Button btn_scan = findViewById(R.id.btn_scan);




        btn_scan.setOnTouchListener(new View.OnTouchListener() {


            Handler handle = new Handler() {


                @Override

                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    progressDoalog.incrementProgressBy(1);

                }

            };

            // The two animations that ACTION_DOWN builds and starts, kept so that ACTION_UP stops
            // those same objects.
            AnimationDrawable animation, animation2;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A fresh pair of AnimationDrawables and a fresh frame set are built on every
                // press, so each hold starts both animations from their first frame.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    animation = new AnimationDrawable();
                    animation2 = new AnimationDrawable();
                    // The isPlaying check avoids restarting the player; after the pause on
                    // release, start resumes from where the sound stopped rather than from the
                    // beginning.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }

                    animation.addFrame(getResources().getDrawable(R.drawable.a), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.b), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.c), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.d), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.e), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.f), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.g), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.h), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.i), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.j), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.k), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.l), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.m), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.n), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.o), 200);
                    animation.addFrame(getResources().getDrawable(R.drawable.p), 200);
                    // Sixteen frames of 200 ms give a 3.2 s cycle; with one-shot off it repeats
                    // until ACTION_UP calls stop.
                    animation.setOneShot(false);

                    Button btnAnimation = findViewById(R.id.btn_scan);
                    // Replacing the button's background is what makes the animation visible, and
                    // the button keeps this drawable after release.
                    btnAnimation.setBackgroundDrawable(animation);
                    animation.start();


                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_1), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_2), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_3), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_4), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_5), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_6), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_9), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_10), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_11), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_12), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_13), 200);
                    animation2.addFrame(getResources().getDrawable(R.drawable.ray_14), 200);
                    // Twelve frames of 200 ms give a 2.4 s cycle, so the two animations run out of
                    // step with each other.
                    animation2.setOneShot(false);

                    Button btnAnimation2 = findViewById(R.id.btn_ray);
                    btnAnimation2.setBackgroundDrawable(animation2);
                    animation2.start();

                }

                // Only DOWN and UP are acted on; MOVE and other actions go straight to the return.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    animation.stop();
                    animation2.stop();
                    mediaPlayer.pause();


                    // A new dialog is created on each release and dismissed when Result opens.
                    progressDialog = new ProgressDialog(FingarChack.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setTitle("Loading...");
                    progressDialog.setMessage("Chack your fingar, please wait...");
                    // Not cancelable, so the back key cannot close it and, being modal, it keeps
                    // further touches off the scan button until the delayed runnable dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();

                    Handler mHand = new Handler();

                    // The Handler is created on the UI thread here, so after 1000 ms the runnable
                    // dismisses the dialog and starts Result on that thread.
                    mHand.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            progressDialog.dismiss();
                            Intent iResult = new Intent(FingarChack.this, Result.class);
                            startActivity(iResult);

                        }

                    }, 1000);

                }
                // Returning false lets the button's own touch handling run; as a clickable button
                // it claims the gesture, which keeps later events such as ACTION_UP arriving at
                // this listener.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's native resources; it must not be used after this point.
        mediaPlayer.release();
        super.onDestroy();
    }
}
