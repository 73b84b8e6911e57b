package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's GameVibrateCommand, a command to the platform app. */
public class GameVibrateCommand extends BaseCommand {
}
