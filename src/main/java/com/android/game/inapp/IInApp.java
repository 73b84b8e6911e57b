package com.android.game.inapp;

/** Marks the game's activity that takes in-app pay intents. */
public interface IInApp {
}
