package com.vivo.mobilead.player;

/** Stand-in for the vivo ad SDK's video player log class; its name is the player's log tag. */
public class VideoPlayerLog {
}
