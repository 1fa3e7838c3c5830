/*
 * Plays short sound resources through one SoundPool and holds back playback until each sound has
 * loaded. load caches the pool id per resource. play checks the switches; if the id is not yet in
 * loaded, it stores the volume in pending. onLoadComplete marks the id as loaded and replays any
 * pending volume through play. Only the constructor that takes a context builds the pool. With the
 * no-argument constructor the pool stays null, so play returns at once.
 */
package app.ui.feedback;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;

import app.chess.game.ChessGameHost;

/**
 * Plays the short R.raw game sounds through a SoundPool. load(res) returns the pool id (loading
 * once per resource). A sound played before its load finished is played when it completes.
 * With a settings host, the "PlaySounds" preference switches sounds off.
 */
public final class SoundPlayer implements SoundPool.OnLoadCompleteListener {
	public Context context;
	public SoundPool soundPool;
	public HashMap<Integer, Integer> sounds;
	public AudioManager audioManager;
	public boolean enabled = true;
	public ChessGameHost settings;
	/**
	 * Ids whose load succeeded. This set is also the lock for pending, so the check in play and
	 * the update in onLoadComplete cannot interleave.
	 */
	private final HashSet<Integer> loaded = new HashSet<>();
	/**
	 * Holds the last requested volume for each id that is still loading. A second play before the
	 * load ends overwrites the first, so only one playback follows.
	 */
	private final HashMap<Integer, Float> pending = new HashMap<>();

	public SoundPlayer() {
	}

	public SoundPlayer(Context context, ChessGameHost settings) {
		this.context = context;
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		// At most two sounds play at the same time.
		soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(2).build();
		sounds = new HashMap<>();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.settings = settings;
	}

	public int load(int rawRes) {
		Integer id = sounds.get(rawRes);
		if (id == null) {
			// The listener is set again on each new load, but it is always this object.
			soundPool.setOnLoadCompleteListener(this);
			id = soundPool.load(context, rawRes, 1);
			sounds.put(rawRes, id);
		}
		return id;
	}

	public int loadSound(int rawRes) {
		return load(rawRes);
	}

	public void play(float volume, int soundId) {
		// Nothing plays when the player is disabled, when there is no pool, or when the host's
		// PlaySounds preference is false. The preference defaults to true.
		if (!enabled || soundPool == null
				|| (settings != null && !settings.preferences.getBoolean("PlaySounds", true))) {
			return;
		}
		synchronized (loaded) {
			if (!loaded.contains(soundId)) {
				pending.put(soundId, volume);
				return;
			}
		}
		soundPool.play(soundId, volume, volume, 1, 0, 1f);
	}

	public void playWithVolume(float volume, int soundId) {
		play(volume, soundId);
	}

	public void playSound(float volume, int soundId) {
		play(volume, soundId);
	}

	public void play(int soundId) {
		play(1f, soundId);
	}

	public void playSound(int soundId) {
		play(1f, soundId);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onLoadComplete(SoundPool pool, int soundId, int status) {
		Float volume;
		synchronized (loaded) {
			// A failed load (non-zero status) leaves the id unloaded and keeps its pending volume,
			// so later plays of that id only queue.
			if (status != 0) {
				return;
			}
			loaded.add(soundId);
			volume = pending.remove(soundId);
		}
		// This call runs outside the lock. play checks the switches again, so a sound turned off
		// in the meantime stays silent.
		if (volume != null) {
			play(volume, soundId);
		}
	}
}
