// Stand-in for AndEngine's BaseAudioManager (no audio output): the audio entities created through one manager.
package org.andengine.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseAudioManager<T> {
	private final ArrayList<T> mAudioEntities = new ArrayList<T>();

	public synchronized boolean add(final T pAudioEntity) {
		return this.mAudioEntities.add(pAudioEntity);
	}

	public synchronized List<T> getAudioEntities() {
		return Collections.unmodifiableList(new ArrayList<T>(this.mAudioEntities));
	}
}
