package com.cocos.game;

/**
 * Build environment of the game. ENV other than "release" is a debug build; CHANNEL is the
 * channel name reported to Gravity Engine.
 */
public class GameEnv {
    public static final String ENV = "debug";
    public static final String CHANNEL = "quick";
}
