package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records PCM audio into a WAV file at outPath on a thread of its own. Set the source, rate,
 * channel config, format and path before start(). Listener callbacks run on the recording thread.
 */
public class WavRecorder {


	// types of source for record audio
	public static final int AUDIO_SOURCE_DEFAULT               = 0;
	public static final int AUDIO_SOURCE_MIC                   = 1;
	public static final int AUDIO_SOURCE_VOICE_CALL            = 4;
	public static final int AUDIO_SOURCE_VOICE_COMMUNICATION   = 7;

	// types of sample rates
	public static final int SAMPLE_RATE_8000HZ                 = 8000;
	public static final int SAMPLE_RATE_11025HZ                = 11025;
	public static final int SAMPLE_RATE_16000HZ                = 16000;
	public static final int SAMPLE_RATE_22050HZ                = 22050;
	public static final int SAMPLE_RATE_32000HZ                = 32000;
	public static final int SAMPLE_RATE_44100HZ                = 44100;

	// const public for num channel
	public static final int AUDIO_CHANNEL_MONO                 = AudioFormat.CHANNEL_IN_MONO;
	public static final int AUDIO_CHANNEL_STEREO               = AudioFormat.CHANNEL_IN_STEREO;

	// const public for bit resolution of digital audio
	public static final int AUDIO_FORMAT_16Bit                 = AudioFormat.ENCODING_PCM_16BIT;
	public static final int AUDIO_FORMAT_8Bit                  = AudioFormat.ENCODING_PCM_8BIT;

	// private fields
	private int audioSource                 ;							// audio source
	private int sampleRateInHz              ;							// audio sample rate
	private int channelConfig               ;							// num channel
	private int audioFormat                 ;							// bit resolution of digital audio
	private int mBufferSize                    = 0;												// buffer size
	private volatile State state;																		// state of recorder
	private volatile boolean isPause			   = false;												// pause recorder
	private OnWavRecordListener recordListener = null;												// record listener
	private AudioRecord audioRecorder   	   = null;            									// AudioRecord
	private RandomAccessFile randomAccessWriter;                                                    // File processing and output stream
	private String outPath                     = null;                                              // path out
	private int payloadSize;                                                                        // payload size

	// Constructor
	public WavRecorder() {
		super();
	}

	/**
	 * Leaves audioRecorder null when the configuration is rejected. An already initialized
	 * recorder is reused with the previous buffer size, or with 8192 if none was set.
	 */
	private void createAudioRecord() {
		// Check free audioRecorder for init
		if (audioRecorder !=null && audioRecorder.getState()==AudioRecord.STATE_INITIALIZED) {
			// if audioRecord work then buffer size is value recent
			if (mBufferSize <=0) mBufferSize = 8192;
			return;
		}

		// Initialize the minimum size for buffer
		mBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
		// A negative result is an error code, not a size. Any result below 8192 is raised to 8192
		// bytes.
		if (mBufferSize < 0) mBufferSize = 8192;
		else if (mBufferSize < 8192) mBufferSize = 8192;

		try {
			// The recorder's internal buffer is twice the read chunk, e.g. 8192 gives 16384 bytes.
			audioRecorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, (mBufferSize * 2));
			// if  audio system not support  the specified configuration return null
		} catch (Throwable ignored) {
			audioRecorder = null;
		}

		// Check state audioRecorder, (true: release resource)
		if (audioRecorder !=null && audioRecorder.getState()!=AudioRecord.STATE_INITIALIZED) {
			try {
				audioRecorder.release();
			} catch (Throwable ignored) { }
			audioRecorder = null;
		}
	}

	// Audio Thread
	public void start() {
		// Each call starts a new thread. The state moves through INITIALIZING, READY and
		// RECORDING, and any setup failure reports onError and ends the thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// raise thread priority for audio
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

				// Initializing recorder
				createAudioRecord();
				if (audioRecorder==null) {
					state = State.ERROR;
					setCallbackAudioListener(false);
					return;
				}
				state = State.INITIALIZING;

				// creation Audio File (***wav)
				createWavFile();
				if (randomAccessWriter==null) {
					stopAudioRecord();
					setCallbackAudioListener(false);
					state = State.ERROR;
					return;
				}
				state = State.READY;

				// ready for start recording
				startRecording();
				// the starting of the audio recording failed
				if (state != State.RECORDING) {
					// This is also reached when the platform start call threw, because
					// startRecording then leaves the state at READY. The file is closed and the
					// recorder released first.
					try {
						randomAccessWriter.close();
					} catch (IOException ignored) { }
					stopAudioRecord();
					setCallbackAudioListener(false);
					return;
				}

				// call setup onStarted
				setCallbackStartedListener();

				// The loop ends once stop() moves the state away from RECORDING. The file is
				// finalized before onCompleted is called.
				try {
					// Audio Processing
					byte[] mBuffer = new byte[mBufferSize];
					// start recording
					while (state==State.RECORDING) {
						// Pause recorder
						if (isPause) {
							// While paused nothing is read, so the paused audio is absent from the
							// file. The state is checked again after each 500 ms sleep.
							try {
								Thread.sleep(500);
							} catch (Throwable ignore) {  }
							continue;
						}

						// Record data to buffer
						int count = audioRecorder.read(mBuffer, 0, mBufferSize);
						// Zero or negative counts mean no data or an error code, and they are
						// skipped.
						if (count>0) {
							// Record data to file
							writeWavFile(mBuffer, count);
						}
					}

					// finish ***wav File
					endWavFile();
					// call setup onCompleted
					setCallbackAudioListener(true);
				} catch (Throwable ignore) { }

				// Release resources AudioRecord
				stopAudioRecord();
			}
		}).start();
	}

	// stop recorder Audio
	public void stop() {
		// This only signals the recording thread, which finalizes the file and releases the
		// recorder. Clearing the pause flag keeps the loop from sleeping again.
		isPause = false;
		state = State.STOPPING;
	}

	// pause recorder
	public void pause(boolean Pause) { isPause = Pause; }
	public boolean getIsPause() {
		return isPause;
	}

	// Start ready recording Audio
	private void startRecording() {
		// State is not ready return, Stop function and changing the state status
		if (state != State.READY) { state = State.ERROR; return; }

		// start recording
		try {
			audioRecorder.startRecording();
			// payloadSize restarts at zero here, and endWavFile writes it as the data size.
			state = State.RECORDING;
			payloadSize = 0;
		} catch (Throwable ignored) {  }
	}

	// notify the listener of completion or error
	private void setCallbackAudioListener(boolean completed) {
		if (recordListener != null) {
			if (completed == true) recordListener.onCompleted();
			else recordListener.onError();
		}
	}

	// set Callback Listener after starting the audio is successful
	private void setCallbackStartedListener() {
		if (recordListener != null)
			recordListener.onStarted();
	}

	// Make File Audio *.wav
	private void createWavFile() {
		// Writes the 44-byte header with both size fields as 0 placeholders. RandomAccessFile
		// writes big-endian while WAV fields are little-endian, hence reverseBytes. For 44100 Hz
		// 16-bit stereo the byte rate is 176400 and the block align is 4. Any failure nulls
		// randomAccessWriter.
		try {
			short channelCount = getChannelCount(channelConfig);	int sampleRate = sampleRateInHz;
			short bitsPerSample = (short) (audioFormat == AUDIO_FORMAT_8Bit ? 8 : 16);
			int byteRate = bitsPerSample * sampleRateInHz * channelCount/8;

			randomAccessWriter = new RandomAccessFile(outPath, "rw");
			randomAccessWriter.setLength(0); // Set file length to 0, to prevent unexpected behavior in case the file already existed

			// Write WAVE Header
			// 1. Insert "RIFF" in the Chunk ID field
			randomAccessWriter.writeBytes("RIFF");
			// 2. setup temporary chunk Size and update it in endWavFile().
			randomAccessWriter.writeInt(0);
			// 3. Insert "WAVE" in the Format field
			randomAccessWriter.writeBytes("WAVE");
			// 4. Insert "fmt " in the Subchunk1ID field
			randomAccessWriter.writeBytes("fmt ");
			// 5. Specify the size of the Subchunk1 field as 16 for PCM
			randomAccessWriter.writeInt(Integer.reverseBytes(16));
			// 6. Specify the Audio Format as 1 for PCM
			randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
			// 7. Specify NumChannels (mono = 1, Stereo = 2).
			randomAccessWriter.writeShort(Short.reverseBytes(channelCount));
			// 8. Specify the Sample Rate. E.g., 44100 for standard CD quality.
			randomAccessWriter.writeInt(Integer.reverseBytes(sampleRate));
			// 9. Specify the ByteRate (SampleRate * NumChannels * BitsPerSample/8).
			randomAccessWriter.writeInt(Integer.reverseBytes(byteRate));
			// 10. Specify the BlockAlign (NumChannels * BitsPerSample/8).
			randomAccessWriter.writeShort(Short.reverseBytes((short) (bitsPerSample * channelCount / 8)));
			// 11. Specify the BitsPerSample for quality audio. (16/8)
			randomAccessWriter.writeShort(Short.reverseBytes(bitsPerSample));
			// 12. Insert "data" in the Subchunk2ID field
			randomAccessWriter.writeBytes("data");
			// 13. Set Subchunk2Size to 0 first and update it in endWavFile().
			randomAccessWriter.writeInt(0);
		} catch (Throwable ignored) { randomAccessWriter = null; }
	}

	// Writing data recording in audio files
	private void writeWavFile(byte[] bytes, int count) {
		if (randomAccessWriter !=null) {
			try {
				// write in data Chunk
				randomAccessWriter.write(bytes, 0, count);
				payloadSize += count;
			} catch (Throwable ignored) { }
		}
	}

	// End WAV File
	private void endWavFile() {
		// Offset 4 holds the RIFF size, which is the file size minus 8, e.g. 1000 data bytes give
		// 1036. Offset 40 holds the data size. The file is closed only here.
		if (randomAccessWriter !=null) {
			try {
				// update Size Chunk
				randomAccessWriter.seek(4);	// Write ChunkSize
				randomAccessWriter.writeInt(Integer.reverseBytes(36 + payloadSize));

				// Update Subchunk2Size
				randomAccessWriter.seek(40); // Write Subchunk2Size
				randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
				randomAccessWriter.close();
			} catch (IOException ignored) { }
		}
	}

	// setup audio listeners
	public void setRecordListener(OnWavRecordListener recordListener) {
		this.recordListener = recordListener;
	}

	// setup source sound
	public void setAudioSource(int source) { this.audioSource = source; }
	// setup output path for file wav
	public void setOutPath(String OutPath) { this.outPath = OutPath; }
	// setup sampleRate
	public void setSampleRate(int sampleRate) { this.sampleRateInHz = sampleRate; }
	// setup channal audio
	public void setChannelConfig(int chanel) { this.channelConfig = chanel; }
	// setup audioFormat
	public void setAudioFormat(int audioFormat) { this.audioFormat = audioFormat; }

	// get Stop All Audio
	public void stopAudioRecord() {
		// Release resources AudioRecord
		if (audioRecorder !=null) {
			try {
				audioRecorder.stop();
				audioRecorder.release();
			} catch (Throwable ignore) {  }
			audioRecorder = null;
		}
		// Set even when there is no recorder to release. The recording thread calls this last.
		state = State.STOPPED;
	}

	// get ChannelCount from channelConfig
	private short getChannelCount(int channelConfig) {
		// Returns 0 for any configuration not listed, and that count goes into the WAV header.
		switch (channelConfig) {
			case AUDIO_CHANNEL_MONO:
			case AudioFormat.CHANNEL_IN_DEFAULT:
			case AudioFormat.CHANNEL_CONFIGURATION_MONO:
				return 1;
			case AUDIO_CHANNEL_STEREO:
			case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
			case AudioFormat.CHANNEL_IN_FRONT | AudioFormat.CHANNEL_IN_BACK:
				return 2;
		}
		return 0;
	}


	// in case of callbacks
	public interface OnWavRecordListener {
		/**
		 * onStarted fires once recording begins, and onCompleted fires after the file is
		 * finalized. onError fires when the recorder, the file or the start fails.
		 */
		void onCompleted();
		void onStarted();
		void onError();
	}

	// states
	public enum State {
		/**
		 * The usual order is INITIALIZING, READY, RECORDING, STOPPING, STOPPED. ERROR marks a
		 * failed setup.
		 */
		INITIALIZING,
		READY,
		RECORDING,
		ERROR,
		STOPPING,
		STOPPED
	}
}
