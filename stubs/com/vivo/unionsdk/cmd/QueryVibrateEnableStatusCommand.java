package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's QueryVibrateEnableStatusCommand, a command to the platform app. */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
