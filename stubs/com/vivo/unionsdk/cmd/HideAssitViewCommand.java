package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's HideAssitViewCommand, a command to the platform app. */
public class HideAssitViewCommand extends BaseCommand {
}
