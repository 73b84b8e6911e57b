package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's RestoreLoginStateCommand, a command to the platform app. */
public class RestoreLoginStateCommand extends BaseCommand {
}
