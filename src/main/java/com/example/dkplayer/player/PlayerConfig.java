/*
 * Immutable set of three player flags built with Builder: each flag starts false and a builder
 * method turns it on, and build copies the current values, so later builder calls leave a built
 * config unchanged.
 */
package com.example.dkplayer.player;

/**
 * Options of an IjkVideoView, made with its Builder.
 */
public class PlayerConfig {
    public final boolean usingCache;
    public final boolean enableMediaCodec;
    public final boolean savingProgress;

    /**
     * Private, so a config can only come from Builder.build.
     */
    private PlayerConfig(Builder builder) {
        usingCache = builder.usingCache;
        enableMediaCodec = builder.enableMediaCodec;
        savingProgress = builder.savingProgress;
    }

    public static class Builder {
        private boolean usingCache;
        private boolean enableMediaCodec;
        private boolean savingProgress;

        public Builder enableCache() {
            usingCache = true;
            return this;
        }

        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
