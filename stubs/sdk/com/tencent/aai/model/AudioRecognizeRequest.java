// Stand-in for the speech SDK's AudioRecognizeRequest: one recognition request built by its
// Builder; the stand-in recognizer uses only its PCM data source.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;

public class AudioRecognizeRequest {
    private final PcmAudioDataSource pcmAudioDataSource;
    private final String engineModelType;
    private final int filterDirty;
    private final int filterModal;
    private final int filterPunc;
    private final int convertNumMode;
    private final int needvad;
    private final int wordInfo;

    private AudioRecognizeRequest(Builder b) {
        pcmAudioDataSource = b.pcmAudioDataSource;
        engineModelType = b.engineModelType;
        filterDirty = b.filterDirty;
        filterModal = b.filterModal;
        filterPunc = b.filterPunc;
        convertNumMode = b.convertNumMode;
        needvad = b.needvad;
        wordInfo = b.wordInfo;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public static class Builder {
        private PcmAudioDataSource pcmAudioDataSource;
        private String engineModelType = "16k_zh";
        private int filterDirty;
        private int filterModal;
        private int filterPunc;
        private int convertNumMode;
        private int needvad;
        private int wordInfo;

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            pcmAudioDataSource = source;
            return this;
        }

        public Builder setEngineModelType(String type) {
            engineModelType = type;
            return this;
        }

        public Builder setFilterDirty(int value) {
            filterDirty = value;
            return this;
        }

        public Builder setFilterModal(int value) {
            filterModal = value;
            return this;
        }

        public Builder setFilterPunc(int value) {
            filterPunc = value;
            return this;
        }

        public Builder setConvert_num_mode(int value) {
            convertNumMode = value;
            return this;
        }

        public Builder setNeedvad(int value) {
            needvad = value;
            return this;
        }

        public Builder setWordInfo(int value) {
            wordInfo = value;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(this);
        }
    }
}
