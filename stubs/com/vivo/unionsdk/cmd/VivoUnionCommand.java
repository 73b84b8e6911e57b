package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's VivoUnionCommand, a command to the platform app. */
public class VivoUnionCommand extends BaseCommand {
}
