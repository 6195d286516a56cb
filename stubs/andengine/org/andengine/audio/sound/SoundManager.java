// Stand-in for AndEngine's SoundManager (no audio output): the sounds the engine created.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
}
