// Stand-in for AndEngine's MusicManager (no audio output): the musics the engine created.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
