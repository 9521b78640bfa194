/*
 * Plays a remote video full screen, starting at the second passed in the intent extra
 * "videoProgress" and returning the second it reached as the result when the user leaves. The
 * first MediaPlayer info event seeks to that second. It also builds a Runnable that ticks about
 * once a second, advancing the counter and the elapsed/total label until the counter passes the
 * duration. A checkbox toggles play and pause, and the shared flag progressRunning stops the
 * ticker from being posted twice. A seek bar shows and sets the music stream volume and is
 * refreshed when VolumeChangeHelper reports a change.
 */
package com.torsavio.module.business.ui.activity

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.torsavio.module.business.R
import com.torsavio.module.business.utils.VolumeChangeHelper
import com.bralevex.library.AppState
import com.bralevex.library.util.app.ActivityLifecycleManager

/**
 * 视频全屏播放
 */
class VideoFullScreenActivity : AppCompatActivity(), MediaPlayer.OnInfoListener,
    CompoundButton.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener, VolumeChangeHelper.VolumeChangeListener {

    private var videoView: VideoView? = null
    private var statusCheckBox: CheckBox? = null
    var progressText: TextView? = null
    val handler = Handler()
    var progressTask: Runnable? = null
    var durationSeconds = 0
    /**
     * Playback position in whole seconds. onCreate replaces the initial 1 with the intent extra,
     * or 0 when the extra is absent.
     */
    var currentProgress = 1
    /**
     * True while the ticker is posted. onInfo, onCheckedChanged and onPause check or clear it so
     * that only one chain of posts runs.
     */
    private var progressRunning = false
    private var statusChecked: Boolean = false
    private var voiceSeekBar: SeekBar? = null
    private var audioManager: AudioManager? = null
    private var volumeHelper: VolumeChangeHelper? = null

    /**
     * Pads only the seconds part: 7 gives "0:07", 42 gives "0:42", and 125 gives 2 minutes and 5
     * seconds, so "2:05". Minutes are not padded, so 600 gives "10:00".
     */
    private fun formatTime(seconds: Int): String = when {
        seconds < 10 -> "0:0$seconds"
        seconds < 60 -> "0:$seconds"
        else -> {
            val minutes = seconds / 60
            val remaining = seconds % 60
            if (remaining < 10) "$minutes:0$remaining" else "$minutes:$remaining"
        }
    }

    /**
     * 处理播放器的信息变化
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // The first info event resumes at the passed-in second, converted to milliseconds: 75
        // becomes 75000. Later events, such as buffering, leave the position alone.
        if (progressTask == null) videoView?.seekTo(currentProgress * 1000)
        // Duration in milliseconds is truncated to whole seconds, so 90500 becomes 90.
        durationSeconds = mp!!.duration / 1000
        // Each info event builds a new Runnable and stores it in progressTask, so later remove and
        // post calls use the newest instance.
        progressTask = object : Runnable {
            override fun run() {
                progressText?.let {
                    it.text = "${formatTime(currentProgress)}/${formatTime(durationSeconds)}"
                }
                currentProgress++
                if (currentProgress > durationSeconds) {
                    currentProgress = durationSeconds
                    handler.removeCallbacks(progressTask!!)
                    intent.putExtra("videoProgress", currentProgress)
                    setResult(272, intent)
                    finish()
                } else {
                    // Posting again from inside run keeps the chain going, one tick about every
                    // 999 ms.
                    handler.postDelayed(progressTask!!, 999L)
                }
            }
        }
        handler.removeCallbacks(progressTask!!)
        // Posting only when no ticker is running keeps repeated info events from starting a second
        // chain.
        if (!progressRunning) handler.post(progressTask!!)
        progressRunning = true
        return true
    }

    /**
     * 处理暂停播放和播放视频的回调
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        statusChecked = isChecked
        // Resuming restarts the ticker that a pause removed, once onInfo has built it.
        if (isChecked) {
            if (!videoView!!.isPlaying) videoView?.start()
            if (!progressRunning) progressTask?.let { handler.post(it); progressRunning = true }
        } else {
            progressTask?.let { handler.removeCallbacks(it) }
            videoView?.pause()
            progressRunning = false
        }
    }

    /**
     * 处理返回键，带回当前播放进度
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The current second is put in the result, but the event still goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            intent.putExtra("videoProgress", currentProgress)
            setResult(272, intent)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen)
        currentProgress = intent.getIntExtra("videoProgress",0)
        videoView = findViewById(R.id.videoView)
        statusCheckBox = findViewById(R.id.video_status)
        progressText = findViewById(R.id.video_progress)
        voiceSeekBar = findViewById(R.id.seekbar_voice)
        val smallView: ImageView = findViewById(R.id.video_small)
        // The ticker is removed first so that no tick changes currentProgress after it is written
        // into the result.
        smallView.setOnClickListener {
            progressTask?.let { handler.removeCallbacks(it) }
            intent.putExtra("videoProgress", currentProgress)
            setResult(272, intent)
            finish()
        }
        // 创建一个带有视频 控制器的
        val mediaController = MediaController(this)
        // 把当前的视频view 放入到 controller里
        mediaController.setAnchorView(videoView)
        // The path from AppState is appended to a fixed base address.
        val uri = Uri.parse("https://file-store.example/${AppState.instance.getVideoUri()}")
        videoView?.setMediaController(mediaController)
        videoView?.setVideoURI(uri)
        videoView?.start()
        // The listener is set after start, and the first info event it receives performs the
        // resume seek.
        videoView?.setOnInfoListener(this)
        // The box is checked before its listener is attached, so this does not call
        // onCheckedChanged.
        statusCheckBox?.isChecked = true
        // 点击播放和暂停按钮进行回调
        statusCheckBox?.setOnCheckedChangeListener(this)
        val currentActivity = ActivityLifecycleManager.currentActivity()
        // The AudioManager comes from the activity that ActivityLifecycleManager reports, and the
        // !! throws if there is none.
        audioManager = currentActivity!!.getSystemService(AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The seek bar range equals the stream's maximum, so each seek bar position is a volume
        // index.
        voiceSeekBar?.max = maxVolume!!
        voiceSeekBar?.progress = currentVolume!!
        voiceSeekBar?.setOnSeekBarChangeListener(this)
        volumeHelper = VolumeChangeHelper(this)
        volumeHelper?.registerVolumeChangeListener(this)
    }

    /**
     * Activity失去焦点，Activity没有被销毁，处于可见状态，但是不能交互
     */
    override fun onPause() {
        super.onPause()
        // The listener is attached by now, so unchecking calls onCheckedChanged, which pauses and
        // removes the ticker as well.
        statusCheckBox?.isChecked = false
        progressRunning = false
        videoView?.pause()
        progressTask?.let { handler.removeCallbacks(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, including any ticker still
        // queued.
        handler.removeCallbacksAndMessages(null)
        volumeHelper?.unregisterVolumeChangeListener()
        videoView?.stopPlayback()
        videoView = null
    }

    /**
     * 处理音量变化回调
     */
    override fun onVolumeChanged() {
        // Reads both values again, since either may have changed outside this screen.
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        voiceSeekBar?.max = maxVolume!!
        voiceSeekBar?.progress = currentVolume!!
    }

    /**
     * 处理进度的变化
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is not checked, so setting the progress from the volume callbacks also writes
        // the same level back. Flag 0 asks for no system volume UI.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    /**
     * Does the same resync as onVolumeChanged, so both helper callbacks keep the seek bar in step.
     */
    override fun onVolumeLevelChanged() {
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        voiceSeekBar?.max = maxVolume!!
        voiceSeekBar?.progress = currentVolume!!
    }
}
