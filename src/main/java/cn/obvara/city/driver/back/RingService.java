package cn.obvara.city.driver.back;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.$$;
import cn.obvara.city.driver.common.ThreadPool;
import cn.obvara.city.driver.common.WakeLockUtil;
import cn.obvara.city.driver.util.SystemUtils;

/**
 * Alerts the driver to updated orders. `play` starts this service through WakeLockUtil. Each start
 * shows a notification, vibrates and hands a `RingRunnable` to the thread pool. The runnable plays
 * the configured new-order ringtone asynchronously up to `loopMax` times. After the last
 * completion, an error or a setup failure, it releases the player and hands the start intent back
 * to WakeLockUtil.
 */
public class RingService extends Service {

    private static final String TAG = "[RingService]";
    /**
     * Number of times the ringtone plays for one alert.
     */
    private static final int loopMax = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        $.notify("订单已更新");
        SystemUtils.vibrate(5000);
        ThreadPool.execute(new RingRunnable(intent));
        // START_NOT_STICKY keeps a killed service from being restarted to ring again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class RingRunnable implements Runnable, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

        MediaPlayer mMediaPlayer;
        int loops = loopMax;
        Intent srcIntent;

        public RingRunnable(Intent intent) {
            this.srcIntent = intent;
        }

        @Override
        public void run() {
            Uri myUri = Uri.parse($.prop().getNewOrderNotifyRingtone());
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mMediaPlayer.setDataSource($$.cxt(), myUri);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                // Keeps the CPU awake while the sound plays.
                mMediaPlayer.setWakeMode($.cxt(), PowerManager.PARTIAL_WAKE_LOCK);
                // Returns at once, and playback begins in `onPrepared` when preparation finishes.
                mMediaPlayer.prepareAsync();
            } catch (Exception ex) {
                release();
            }
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            player.start();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            release();
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Counts down the plays left. With `loopMax` 5, the sound plays five times: each
            // completion lowers `loops` and restarts the player while it is above zero.
            loops--;
            if (loops > 0) {
                mp.start();
            } else
                release();
        }

        /**
         * Hands the start intent back to WakeLockUtil, which started the service in `play`. The
         * player is set to null so a later release skips it.
         */
        private void release() {
            WakeLockUtil.completeWakefulIntent(this.srcIntent);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Starts the service through WakeLockUtil with an explicit intent on the context from `$$`.
     */
    public static void play() {
        Intent in = new Intent($$.cxt(), RingService.class);
        WakeLockUtil.startWakefulService($$.cxt(), in);
    }
}
