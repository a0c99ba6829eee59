/*
 * Declares no methods; MusicDaoImpl implements it, and AppDatabase hands it out.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

public interface MusicDao {

}
