package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's CancelVibrateCommand, a command to the platform app. */
public class CancelVibrateCommand extends BaseCommand {
}
